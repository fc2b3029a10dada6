/*
 * Dagger-style factory that builds StudentReserveListModel. Each get call pulls the activity and
 * application from its two providers and passes them to the model's constructor. The static create
 * method wraps the providers in a new factory.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StudentReserveListModel_Factory implements Factory<StudentReserveListModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public StudentReserveListModel_Factory(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        // These asserts check the providers only when Java assertions are enabled. Otherwise a
        // null provider fails at the first get call.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public StudentReserveListModel get() {
        // Nothing is cached here, so every call returns a newly constructed model.
        return new StudentReserveListModel(contextProvider.get(), applicationProvider.get());
    }

    public static Factory<StudentReserveListModel> create(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        return new StudentReserveListModel_Factory(contextProvider, applicationProvider);
    }
}
