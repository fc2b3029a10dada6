/*
 * Dagger factory that returns a new FindPasswordModel on every get(), built from one activity and
 * one application obtained from its providers at that moment.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPasswordModel_Factory implements Factory<FindPasswordModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public FindPasswordModel_Factory(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        // Assertions guard against null providers only when enabled; without them the failure
        // moves to the first get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FindPasswordModel get() {
        return new FindPasswordModel(
                contextProvider.get(), applicationProvider.get());
    }

    /**
     * Wraps the providers in a new factory exactly as the constructor does.
     */
    public static Factory<FindPasswordModel> create(
          Provider<BaseActivity> contextProvider,
          Provider<BaseApplication> applicationProvider) {
    return new FindPasswordModel_Factory(contextProvider, applicationProvider);
  }
}
