/*
 * Pairs the add-slot model with a view that declares nothing beyond BaseView, so the presenter
 * reports results only through BaseView's methods.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.AddBookTimeBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * The add screen: its model adds one free time slot ("yyyy-MM-dd HH:mm" start and end).
 */
public interface AddBookTimeContract {

    interface AddBookTimeModel extends IModel {
        /**
         * Both times are plain strings, so the caller must format them before the call.
         */
        Observable<HttpRes<AddBookTimeBean>> addBookTime(String startTime, String endTime);
    }

    interface AddBookTimeView extends BaseView {
    }
}
