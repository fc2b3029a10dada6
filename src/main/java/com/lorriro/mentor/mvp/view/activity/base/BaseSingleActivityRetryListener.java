/*
 * Forwards each click to onRetryClicked on the BaseSingleActivity it was built with, which then
 * calls its onRetry hook. The private constructor leaves create as the only way to get one.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

final class BaseSingleActivityRetryListener implements View.OnClickListener {
  private final BaseSingleActivity activity;

  private BaseSingleActivityRetryListener(BaseSingleActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseSingleActivity activity) {
    return new BaseSingleActivityRetryListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onRetryClicked(view);
  }
}
