/*
 * Keeps one OrderListView from construction; provideView returns that same instance each time,
 * null included if null was given.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.OrderListContract;

/**
 * Provides the order list screen as its view.
 */
public class OrderListModule {
    private final OrderListContract.OrderListView view;

    public OrderListModule(OrderListContract.OrderListView view) {
        this.view = view;
    }

    public OrderListContract.OrderListView provideView() {
        return view;
    }
}
