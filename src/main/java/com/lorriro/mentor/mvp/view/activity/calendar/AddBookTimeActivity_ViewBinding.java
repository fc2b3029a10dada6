/*
 * ButterKnife view binding for AddBookTimeActivity. The constructor finds the four text views by
 * id in source and assigns them to the activity's fields. Clicks on tv_commit, tv_start and tv_end
 * are routed through debouncing listeners to the activity's click method, which switches on the
 * view id. The three clicked views are kept so unbind can detach their listeners before it clears
 * every reference.
 */
package com.lorriro.mentor.mvp.view.activity.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;

public class AddBookTimeActivity_ViewBinding<T extends AddBookTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so unbind can remove the click listeners it set.
   */
  private View commitView;
  private View startView;
  private View endView;

  public AddBookTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    // tv_commit is both a field and a click target, so it is looked up once, then cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'click'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // tv_start and tv_end only receive clicks. The text they show lives in the separate
    // tv_start_time and tv_end_time views.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'click'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'click'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of failing on
    // the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDate = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvCommit = null;

    commitView.setOnClickListener(null);
    commitView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;

    this.target = null;
  }
}
