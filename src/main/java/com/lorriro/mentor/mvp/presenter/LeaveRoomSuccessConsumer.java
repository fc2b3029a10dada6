/*
 * RxJava success callback for closing a room: accept() casts each item to HttpRes<CloseRoomBean>
 * and forwards it to RoomPresenter.onLeaveRoomResult, so an item that is not an HttpRes fails with
 * ClassCastException.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;

import io.reactivex.functions.Consumer;

final class LeaveRoomSuccessConsumer implements Consumer {
    private final RoomPresenter presenter;

    private LeaveRoomSuccessConsumer(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RoomPresenter presenter) {
        return new LeaveRoomSuccessConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.onLeaveRoomResult((HttpRes<CloseRoomBean>) o);
    }
}
