/*
 * Forwards each click to onRetryClicked on the BaseSingleWebViewActivity it was built with, which
 * then calls its onRetry hook. The private constructor leaves create as the only way to get one.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

final class BaseSingleWebViewActivityRetryListener implements View.OnClickListener {
  private final BaseSingleWebViewActivity activity;

  private BaseSingleWebViewActivityRetryListener(BaseSingleWebViewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseSingleWebViewActivity activity) {
    return new BaseSingleWebViewActivityRetryListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onRetryClicked(view);
  }
}
