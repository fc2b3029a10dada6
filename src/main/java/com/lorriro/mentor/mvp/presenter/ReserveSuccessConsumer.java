/*
 * RxJava success callback for the reserve list: accept() casts each item to
 * HttpRes<StudentReserveBean> and forwards it to RoomPresenter.onReserveResult, so an item that is
 * not an HttpRes fails with ClassCastException.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.StudentReserveBean;

import io.reactivex.functions.Consumer;

final class ReserveSuccessConsumer implements Consumer {
    private final RoomPresenter presenter;

    private ReserveSuccessConsumer(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RoomPresenter presenter) {
        return new ReserveSuccessConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.onReserveResult((HttpRes<StudentReserveBean>) o);
    }
}
