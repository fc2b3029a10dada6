/*
 * Forwards each click to onBackClick on the BaseSingleWebViewActivity it was built with, which
 * finishes that activity. The private constructor leaves create as the only way to get one.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

final class BaseSingleWebViewActivityBackListener implements View.OnClickListener {
  private final BaseSingleWebViewActivity activity;

  private BaseSingleWebViewActivityBackListener(BaseSingleWebViewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseSingleWebViewActivity activity) {
    return new BaseSingleWebViewActivityBackListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
