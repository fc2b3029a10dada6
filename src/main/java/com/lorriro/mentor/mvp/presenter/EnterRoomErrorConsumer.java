/*
 * RxJava error callback that casts what it receives to Throwable and hands it to
 * RoomPresenter.onEnterRoomError; the private constructor leaves create() as the only way to build
 * one.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class EnterRoomErrorConsumer implements Consumer {
    private final RoomPresenter presenter;

    private EnterRoomErrorConsumer(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RoomPresenter presenter) {
        return new EnterRoomErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.onEnterRoomError((Throwable) o);
    }
}
