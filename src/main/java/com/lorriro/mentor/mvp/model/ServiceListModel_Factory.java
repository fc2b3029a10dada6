/*
 * Dagger-style factory that builds ServiceListModel. Each get call reads the activity and
 * application from its two providers and constructs a new model with them. The static create
 * method wraps the providers in a new factory instance.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceListModel_Factory implements Factory<ServiceListModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public ServiceListModel_Factory(Provider<BaseActivity> contextProvider, Provider<BaseApplication> applicationProvider) {
        // These asserts apply only when Java assertions are enabled. Otherwise a null provider is
        // noticed only when get runs.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ServiceListModel get() {
        // Each call builds a separate model, because this factory keeps no cached instance.
        return new ServiceListModel(contextProvider.get(), applicationProvider.get());
    }

    public static Factory<ServiceListModel> create(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        return new ServiceListModel_Factory(contextProvider, applicationProvider);
    }
}
