/*
 * RxJava error callback for closing a room: accept() casts its argument to Throwable and calls
 * RoomPresenter.onLeaveRoomError, and create() is the only way to build one.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class LeaveRoomErrorConsumer implements Consumer {
    private final RoomPresenter presenter;

    private LeaveRoomErrorConsumer(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RoomPresenter presenter) {
        return new LeaveRoomErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.onLeaveRoomError((Throwable) o);
    }
}
