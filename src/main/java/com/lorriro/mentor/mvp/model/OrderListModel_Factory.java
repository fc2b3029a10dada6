/*
 * Dagger-style factory that builds OrderListModel. Each get call takes the activity and
 * application from its providers and passes them to the model's constructor. The static create
 * method wraps two providers in a new factory instance.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderListModel_Factory implements Factory<OrderListModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public OrderListModel_Factory(Provider<BaseActivity> contextProvider, Provider<BaseApplication> applicationProvider) {
        // These asserts apply only when Java assertions are enabled. Otherwise a null provider
        // surfaces only when get runs.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public OrderListModel get() {
        // Each call constructs a new model, because this factory caches no instance.
        return new OrderListModel(contextProvider.get(), applicationProvider.get());
    }

    public static Factory<OrderListModel> create(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        return new OrderListModel_Factory(contextProvider, applicationProvider);
    }
}
