/*
 * Dagger factory creating a new MessageModel on every get() from the activity and application its
 * two providers return.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageModel_Factory implements Factory<MessageModel> {
    private final Provider<BaseActivity> contextProvider;
    private final Provider<BaseApplication> applicationProvider;

    public MessageModel_Factory(Provider<BaseActivity> contextProvider,
            Provider<BaseApplication> applicationProvider) {
        // These checks only run with assertions enabled; otherwise a null provider is accepted and
        // fails at get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MessageModel get() {
        return new MessageModel(
                contextProvider.get(), applicationProvider.get());
    }

    /**
     * Static method that builds the same factory as the constructor.
     */
    public static Factory<MessageModel> create(
          Provider<BaseActivity> contextProvider,
          Provider<BaseApplication> applicationProvider) {
    return new MessageModel_Factory(contextProvider, applicationProvider);
  }
}
