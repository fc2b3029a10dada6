/*
 * Looks up IndexActivity's bound views by id in a given root view, stores them on the activity,
 * and sends clicks on five image views to its click method. The constructor keeps those five
 * clickable views in fields so that unbind can detach their listeners. unbind nulls every target
 * field and listener and may run only once.
 */
package com.lorriro.mentor.mvp.view.activity.index;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;

public class IndexActivity_ViewBinding<T extends IndexActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View ivAvatarView;

  private View ivStudentReserveView;

  private View ivReserveSettingView;

  private View ivServicesView;

  private View ivOrderView;

  public IndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and the lookup error
    // uses it when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'click'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarView = view;
    // Butterknife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, and no reference to them is
    // kept.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mTvLatestReserve = Utils.findRequiredViewAsType(source, R.id.tv_latest_reserve, "field 'mTvLatestReserve'", TextView.class);
    target.mTvUnFinishReserve = Utils.findRequiredViewAsType(source, R.id.tv_unFinish_reserve, "field 'mTvUnFinishReserve'", TextView.class);
    target.mTvReserveTime = Utils.findRequiredViewAsType(source, R.id.tv_reserve_time, "field 'mTvReserveTime'", TextView.class);
    target.mTvReserveCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_count, "field 'mTvReserveCount'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_student_reserve, "field 'mIvStudentReserve' and method 'click'");
    target.mIvStudentReserve = Utils.castView(view, R.id.iv_student_reserve, "field 'mIvStudentReserve'", ImageView.class);
    ivStudentReserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reserve_setting, "field 'mIvReserveSetting' and method 'click'");
    target.mIvReserveSetting = Utils.castView(view, R.id.iv_reserve_setting, "field 'mIvReserveSetting'", ImageView.class);
    ivReserveSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_services, "field 'mIvServices' and method 'click'");
    target.mIvServices = Utils.castView(view, R.id.iv_services, "field 'mIvServices'", ImageView.class);
    ivServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_order, "field 'mIvOrder' and method 'click'");
    target.mIvOrder = Utils.castView(view, R.id.iv_order, "field 'mIvOrder'", ImageView.class);
    ivOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mLlTop = null;
    target.mTvLatestReserve = null;
    target.mTvUnFinishReserve = null;
    target.mTvReserveTime = null;
    target.mTvReserveCount = null;
    target.mLlInfo = null;
    target.mIvStudentReserve = null;
    target.mIvReserveSetting = null;
    target.mIvServices = null;
    target.mIvOrder = null;
    target.mSwipeRefreshLayout = null;

    // Each listener is cleared before its view reference is dropped, so the views no longer point
    // back to the activity through the anonymous listeners.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivStudentReserveView.setOnClickListener(null);
    ivStudentReserveView = null;
    ivReserveSettingView.setOnClickListener(null);
    ivReserveSettingView = null;
    ivServicesView.setOnClickListener(null);
    ivServicesView = null;
    ivOrderView.setOnClickListener(null);
    ivOrderView = null;

    this.target = null;
  }
}
