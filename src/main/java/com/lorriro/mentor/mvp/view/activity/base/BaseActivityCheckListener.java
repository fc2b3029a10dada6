/*
 * Forwards each click to onNoDataRetry on the BaseActivity it was built with, passing the clicked
 * view along. The private constructor leaves create as the only way to get one.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

final class BaseActivityCheckListener implements View.OnClickListener {
  private final BaseActivity activity;

  private BaseActivityCheckListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new BaseActivityCheckListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onNoDataRetry(view);
  }
}
