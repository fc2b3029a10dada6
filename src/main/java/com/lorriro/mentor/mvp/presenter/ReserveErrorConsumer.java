/*
 * RxJava error callback for the reserve-list request: it casts its argument to Throwable and calls
 * RoomPresenter.onReserveError, with create() as the only way to build one.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class ReserveErrorConsumer implements Consumer {
    private final RoomPresenter presenter;

    private ReserveErrorConsumer(RoomPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RoomPresenter presenter) {
        return new ReserveErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.onReserveError((Throwable) o);
    }
}
