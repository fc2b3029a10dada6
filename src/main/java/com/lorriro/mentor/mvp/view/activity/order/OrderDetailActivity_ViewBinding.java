/*
 * Connects OrderDetailActivity's annotated fields and click methods to the views of a layout. The
 * constructor looks up each view by id in the source view, casts it to the field's type and
 * assigns it, then wires the file and chat buttons to look() and beginClass(). unbind undoes all
 * of this, and a second call on the same binding throws.
 */
package com.lorriro.mentor.mvp.view.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as released.
   */
  protected T target;

  /**
   * The two clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are nulled.
   */
  private View archiveBtnView;

  private View chatView;

  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, and the quoted text names the field in that error.
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvServiceMethod = Utils.findRequiredViewAsType(source, R.id.tv_service_method, "field 'mTvServiceMethod'", TextView.class);
    target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mTvOrderDate'", TextView.class);
    target.mTvStudentInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_student_info_title, "field 'mTvStudentInfoTitle'", TextView.class);
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'mViewLine1'");
    target.mTvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mTvStudentName'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvArchiveDesc = Utils.findRequiredViewAsType(source, R.id.tv_archive_desc, "field 'mTvArchiveDesc'", TextView.class);
    target.mTvArchive = Utils.findRequiredViewAsType(source, R.id.tv_archive, "field 'mTvArchive'", TextView.class);
    // The view is looked up once and serves both the field and the click handler, so the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.tv_archive_btn, "field 'mTvArchiveBtn' and method 'look'");
    target.mTvArchiveBtn = Utils.castView(view, R.id.tv_archive_btn, "field 'mTvArchiveBtn'", TextView.class);
    archiveBtnView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts after a click, so a fast double tap calls look() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.look();
      }
    });
    target.mTvRemarkDesc = Utils.findRequiredViewAsType(source, R.id.tv_remark_desc, "field 'mTvRemarkDesc'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlServiceTime = Utils.findRequiredViewAsType(source, R.id.ll_service_time, "field 'mLlServiceTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'beginClass'");
    target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beginClass();
      }
    });
    target.mTvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'mTvServiceType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvServiceName = null;
    target.mTvOrderId = null;
    target.mTvServiceMethod = null;
    target.mTvOrderDate = null;
    target.mTvStudentInfoTitle = null;
    target.mViewLine1 = null;
    target.mTvStudentName = null;
    target.mTvMobile = null;
    target.mTvArchiveDesc = null;
    target.mTvArchive = null;
    target.mTvArchiveBtn = null;
    target.mTvRemarkDesc = null;
    target.mTvRemark = null;
    target.mRecyclerView = null;
    target.mLlServiceTime = null;
    target.mTvChat = null;
    target.mTvServiceType = null;

    // The listeners are removed so these views no longer reach the activity through their click
    // handlers.
    archiveBtnView.setOnClickListener(null);
    archiveBtnView = null;
    chatView.setOnClickListener(null);
    chatView = null;

    // Cleared last, so any later unbind fails at the check above.
    this.target = null;
  }
}
