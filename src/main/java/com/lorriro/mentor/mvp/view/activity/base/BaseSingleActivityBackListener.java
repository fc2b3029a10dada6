/*
 * Forwards each click to onBackClick on the BaseSingleActivity it was built with, which finishes
 * that activity. The private constructor leaves create as the only way to get one.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

final class BaseSingleActivityBackListener implements View.OnClickListener {
  private final BaseSingleActivity activity;

  private BaseSingleActivityBackListener(BaseSingleActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseSingleActivity activity) {
    return new BaseSingleActivityBackListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onBackClick(view);
  }
}
