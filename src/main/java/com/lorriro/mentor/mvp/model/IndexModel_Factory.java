/*
 * Dagger factory that makes a new IndexModel per get() call, reading both providers each time;
 * nothing is cached, so two calls give two models.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexModel_Factory implements Factory<IndexModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public IndexModel_Factory(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        // Active only with assertions enabled; a null provider otherwise passes here and fails
        // inside get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public IndexModel get() {
        return new IndexModel(
                contextProvider.get(), applicationProvider.get());
    }

    /**
     * Static method yielding the same factory as the constructor.
     */
    public static Factory<IndexModel> create(
          Provider<BaseActivity> contextProvider,
          Provider<BaseApplication> applicationProvider) {
    return new IndexModel_Factory(contextProvider, applicationProvider);
  }
}
