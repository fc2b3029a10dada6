/*
 * Binds the RecyclerView and PullRefreshLayout of a BaseCustomRecyclerViewActivity from a root
 * view, and clears those fields again on unbind.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.lorriro.mentor.R;

public class BaseCustomRecyclerViewActivity_ViewBinding<T extends BaseCustomRecyclerViewActivity> implements Unbinder {
  protected T target;

  public BaseCustomRecyclerViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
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
