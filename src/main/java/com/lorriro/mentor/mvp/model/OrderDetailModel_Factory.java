/*
 * Dagger-style factory that builds OrderDetailModel. Each get call pulls the activity and
 * application from the two providers it holds and passes them to the model's constructor, and
 * create wraps the providers in a new factory.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailModel_Factory implements Factory<OrderDetailModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public OrderDetailModel_Factory(Provider<BaseActivity> contextProvider, Provider<BaseApplication> applicationProvider) {
        // These asserts run only when Java assertions are enabled. Without them, a null provider
        // fails later, at the first get call.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public OrderDetailModel get() {
        // Nothing is cached, so each call yields a separate model with its own file and folder
        // state.
        return new OrderDetailModel(contextProvider.get(), applicationProvider.get());
    }

    public static Factory<OrderDetailModel> create(Provider<BaseActivity> contextProvider, Provider<BaseApplication> applicationProvider) {
        return new OrderDetailModel_Factory(contextProvider, applicationProvider);
    }
}
