/*
 * Forwards each click to onErrorRetry on the BaseActivity it was built with, passing the clicked
 * view along. The private constructor leaves create as the only way to get one.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

final class BaseActivityRetryListener implements View.OnClickListener {
  private final BaseActivity activity;

  private BaseActivityRetryListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new BaseActivityRetryListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onErrorRetry(view);
  }
}
