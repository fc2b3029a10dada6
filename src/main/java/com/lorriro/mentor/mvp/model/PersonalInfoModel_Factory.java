package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. get() always returns a new PersonalInfoModel built from the two providers.
 */
public final class PersonalInfoModel_Factory implements Factory<PersonalInfoModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public PersonalInfoModel_Factory(Provider<BaseActivity> contextProvider, Provider<BaseApplication> applicationProvider) {
        // These checks run only with assertions enabled; otherwise a null provider surfaces when
        // get() is called.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PersonalInfoModel get() {
        return new PersonalInfoModel(contextProvider.get(), applicationProvider.get());
    }

    public static Factory<PersonalInfoModel> create(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        return new PersonalInfoModel_Factory(contextProvider, applicationProvider);
    }
}
