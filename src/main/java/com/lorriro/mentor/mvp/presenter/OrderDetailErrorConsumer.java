/*
 * Error callback for the direct order-detail request; it casts the error to Throwable and passes
 * it to the presenter, which shows a failure toast and hides loading.
 */
package com.lorriro.mentor.mvp.presenter;

import io.reactivex.functions.Consumer;

final class OrderDetailErrorConsumer implements Consumer {

    private final OrderDetailPresenter presenter;

    private OrderDetailErrorConsumer(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(OrderDetailPresenter presenter) {
        return new OrderDetailErrorConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.handleOrderDetailError((Throwable) o);
    }
}
