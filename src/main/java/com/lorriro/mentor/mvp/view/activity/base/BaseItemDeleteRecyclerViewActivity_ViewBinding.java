/*
 * Binds the ItemDeleteRecyclerView and PullRefreshLayout of a BaseItemDeleteRecyclerViewActivity
 * from a root view, and clears those fields on unbind.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.view.ItemDeleteRecyclerView;

public class BaseItemDeleteRecyclerViewActivity_ViewBinding<T extends BaseItemDeleteRecyclerViewActivity> implements Unbinder {
  protected T target;

  public BaseItemDeleteRecyclerViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view is not of the requested type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", ItemDeleteRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
