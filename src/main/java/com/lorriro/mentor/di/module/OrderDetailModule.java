/*
 * Holds the OrderDetailView given at construction in a final field and returns it as is from each
 * provideView call.
 */
package com.lorriro.mentor.di.module;

import com.lorriro.mentor.mvp.contract.OrderDetailContract;

/**
 * Provides the order detail screen as its view.
 */
public class OrderDetailModule {
    private final OrderDetailContract.OrderDetailView view;

    public OrderDetailModule(OrderDetailContract.OrderDetailView view) {
        this.view = view;
    }

    public OrderDetailContract.OrderDetailView provideView() {
        return view;
    }
}
