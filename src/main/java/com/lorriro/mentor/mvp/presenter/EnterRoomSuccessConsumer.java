/*
 * RxJava success callback for the room-id request: accept() casts each item to HttpRes<RoomIdBean>
 * and forwards it to RoomPresenter.onEnterRoomResult, so an item that is not an HttpRes fails with
 * ClassCastException.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;

import io.reactivex.functions.Consumer;

final class EnterRoomSuccessConsumer implements Consumer {
    private final RoomPresenter presenter;

    private EnterRoomSuccessConsumer(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RoomPresenter presenter) {
        return new EnterRoomSuccessConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.onEnterRoomResult((HttpRes<RoomIdBean>) o);
    }
}
