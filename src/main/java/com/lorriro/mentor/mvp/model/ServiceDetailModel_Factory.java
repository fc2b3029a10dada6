/*
 * Dagger-style factory that builds ServiceDetailModel. Each get call takes the activity and
 * application from its two providers and constructs a new model. The static create method wraps
 * the providers in a new factory.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDetailModel_Factory implements Factory<ServiceDetailModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public ServiceDetailModel_Factory(Provider<BaseActivity> contextProvider, Provider<BaseApplication> applicationProvider) {
        // These asserts take effect only when Java assertions are enabled. Otherwise a null
        // provider fails once get is called.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceDetailModel get() {
        // No instance is cached, so each call returns a newly constructed model.
        return new ServiceDetailModel(contextProvider.get(), applicationProvider.get());
    }

    public static Factory<ServiceDetailModel> create(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        return new ServiceDetailModel_Factory(contextProvider, applicationProvider);
    }
}
