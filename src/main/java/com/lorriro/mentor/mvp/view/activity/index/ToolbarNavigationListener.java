/*
 * Adapts IndexActivity's package-private onMessageClick to View.OnClickListener for the toolbar
 * navigation icon; create is the only way to build one because the constructor is private.
 */
package com.lorriro.mentor.mvp.view.activity.index;

import android.view.View;

/**
 * Toolbar navigation listener that forwards clicks to the activity's onMessageClick.
 */
final class ToolbarNavigationListener implements View.OnClickListener {
  private final IndexActivity activity;

  private ToolbarNavigationListener(IndexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onMessageClick(view);
  }

  public static View.OnClickListener create(IndexActivity activity) {
    return new ToolbarNavigationListener(activity);
  }
}
