/*
 * Dagger factory that returns a fresh LoginModel on each get(), passing in the activity and
 * application its providers hold at that moment.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public LoginModel_Factory(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        // When assertions are off these lines only store the providers, so a null one fails later
        // in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LoginModel get() {
        return new LoginModel(
                contextProvider.get(), applicationProvider.get());
    }

    /**
     * Static counterpart of the constructor with the same result.
     */
    public static Factory<LoginModel> create(
          Provider<BaseActivity> contextProvider,
          Provider<BaseApplication> applicationProvider) {
    return new LoginModel_Factory(contextProvider, applicationProvider);
  }
}
