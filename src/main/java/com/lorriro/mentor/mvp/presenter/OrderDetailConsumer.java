/*
 * Success callback for an order-detail request made without a token refresh; it casts each item to
 * HttpRes and hands it to the order presenter, which casts the payload to OrderDetailBean.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.mvp.model.HttpRes;

import io.reactivex.functions.Consumer;

final class OrderDetailConsumer implements Consumer {

    private final OrderDetailPresenter presenter;

    private OrderDetailConsumer(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(OrderDetailPresenter presenter) {
        return new OrderDetailConsumer(presenter);
    }

    @Override
    public void accept(Object o) {
        presenter.handleOrderDetail((HttpRes) o);
    }
}
