/*
 * The map is kept by reference, so entries added later show when the calendar next decorates its
 * cells.
 */
package com.lorriro.mentor.custom.view;

import android.util.LongSparseArray;

import com.lorriro.mentor.R;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

/**
 * Marks each calendar day by its booking status, keyed by the day's midnight in milliseconds: a
 * green dot under a day with free slots (1), an orange one under a day whose slots are all booked
 * (2), none for any other day.
 */
public class BookStatusDecorator implements CalendarCellDecorator {
    private final LongSparseArray<Integer> items;

    public BookStatusDecorator(LongSparseArray<Integer> items) {
        this.items = items;
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        // Matches only when the key equals the cell's Date millis exactly; a key for any other
        // time of that day finds nothing.
        Integer status = items.get(date.getTime());
        // 0 means no drawable, which is what statuses other than 1 and 2 get.
        int mark = 0;
        if (status != null && status == 1) {
            mark = R.drawable.book_status_free;
        } else if (status != null && status == 2) {
            mark = R.drawable.book_status_full;
        }
        // Cells are reused between months, so an unmarked day clears the dot.
        cellView.getDayOfMonthTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mark);
    }
}
