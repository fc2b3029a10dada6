/*
 * Success callback for the close-room request made without a token refresh: it casts each emitted
 * item to HttpRes and passes it to the presenter it holds.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class CloseRoomConsumer implements Consumer {

    private final OrderDetailPresenter presenter;

    private CloseRoomConsumer(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(final OrderDetailPresenter presenter) {
        return new CloseRoomConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.handleCloseRoom((HttpRes) o);
    }
}
