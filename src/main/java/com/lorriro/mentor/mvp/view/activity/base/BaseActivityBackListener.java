/*
 * Forwards each click to onNavigationClick on the BaseActivity it was built with, passing the
 * clicked view along. The private constructor leaves create as the only way to get one.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

final class BaseActivityBackListener implements View.OnClickListener {
  private final BaseActivity activity;

  private BaseActivityBackListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new BaseActivityBackListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onNavigationClick(view);
  }
}
