/*
 * ButterKnife view binding for CalendarActivity. The constructor assigns the calendar picker, the
 * recycler view and the add button from source, then routes debounced clicks on the add button to
 * addBookTime. unbind clears all three fields and the listener, and throws if called a second
 * time.
 */
package com.lorriro.mentor.mvp.view.activity.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;
import com.squareup.timessquare.CalendarPickerView;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
  protected T target;

  private View addTimeView;

  public CalendarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CalendarPickerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The add button is both a field and a click target, so it is found once and then cast. Its
    // click calls addBookTime, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.tv_add_book_time, "field 'mTvAddBookTime' and method 'addBookTime'");
    target.mTvAddBookTime = Utils.castView(view, R.id.tv_add_book_time, "field 'mTvAddBookTime'", TextView.class);
    addTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addBookTime();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so repeating the call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.mTvAddBookTime = null;

    addTimeView.setOnClickListener(null);
    addTimeView = null;

    this.target = null;
  }
}
