/*
 * Error callback for the close-room request made without a token refresh; it casts the error to
 * Throwable and hands it to the presenter's close-room error handler.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class CloseRoomErrorConsumer implements Consumer {

    private final OrderDetailPresenter presenter;

    private CloseRoomErrorConsumer(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(OrderDetailPresenter presenter) {
        return new CloseRoomErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.handleCloseRoomError((Throwable) o);
    }
}
