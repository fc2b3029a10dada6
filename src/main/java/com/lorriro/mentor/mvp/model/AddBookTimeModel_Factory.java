/*
 * Dagger factory that builds a fresh AddBookTimeModel on every get() by pulling one activity and
 * one application from its two providers; nothing is cached between calls.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddBookTimeModel_Factory implements Factory<AddBookTimeModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public AddBookTimeModel_Factory(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and surfaces later as an exception in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AddBookTimeModel get() {
        return new AddBookTimeModel(
                contextProvider.get(), applicationProvider.get());
    }

    /**
     * Gives the same result as the constructor, typed as a Factory.
     */
    public static Factory<AddBookTimeModel> create(
          Provider<BaseActivity> contextProvider,
          Provider<BaseApplication> applicationProvider) {
    return new AddBookTimeModel_Factory(contextProvider, applicationProvider);
  }
}
