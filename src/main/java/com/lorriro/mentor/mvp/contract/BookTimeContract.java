/*
 * Splits the booking calendar into a model that returns each server answer wrapped in HttpRes and
 * a view that is fed the unwrapped data. A day's slots are loaded by a date string and deleted by
 * a slot id string.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.BookTimeBean;
import com.lorriro.mentor.mvp.model.entity.CalendarBean;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * The booking calendar: its model loads the month's booking status and a day's time slots, and
 * deletes a slot.
 */
public interface BookTimeContract {

    interface BookTimeModel extends IModel {
        Observable<HttpRes<CalendarBean>> requestDate();

        Observable<HttpRes<BookTimeBean>> requestBookTime(String date);

        /**
         * Takes only the slot id, so the caller must keep the id of the row it asked to delete.
         */
        Observable<HttpRes<EmptyBean>> deleteBookTime(String timeId);
    }

    interface BookTimeView extends BaseView {
        void showCalendar(CalendarBean calendar);

        /**
         * Receives the whole BookTimeBean of the chosen day, so the view replaces its list rather
         * than merging.
         */
        void showBookTime(BookTimeBean bookTime);

        /**
         * Called after a slot was deleted on the server: drops its row.
         */
        void removeBookTime();
    }
}
