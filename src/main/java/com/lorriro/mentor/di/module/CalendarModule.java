/*
 * Stores the calendar view once; provideView returns the same reference each time and performs no
 * null check or copy.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.BookTimeContract;

/**
 * Provides the booking calendar screen as its view.
 */
public class CalendarModule {
    private final BookTimeContract.BookTimeView view;

    public CalendarModule(BookTimeContract.BookTimeView view) {
        this.view = view;
    }

    public BookTimeContract.BookTimeView provideView() {
        return view;
    }
}
