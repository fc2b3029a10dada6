/*
 * Dagger factory that creates a new CalendarModel each time get() is called, supplying the
 * activity and application from its providers in constructor order.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarModel_Factory implements Factory<CalendarModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public CalendarModel_Factory(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        // With assertions disabled these checks do nothing, and a null provider fails only when
        // get() runs.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public CalendarModel get() {
        return new CalendarModel(
                contextProvider.get(), applicationProvider.get());
    }

    /**
     * Static factory method giving the same object as calling the constructor directly.
     */
    public static Factory<CalendarModel> create(
          Provider<BaseActivity> contextProvider,
          Provider<BaseApplication> applicationProvider) {
    return new CalendarModel_Factory(contextProvider, applicationProvider);
  }
}
