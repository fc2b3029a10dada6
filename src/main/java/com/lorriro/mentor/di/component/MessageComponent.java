/*
 * Connects MessageActivity to a MessagePresenter. The private constructor takes the AppComponent,
 * ActivityModule and MessageModule from the Builder and adapts each into a Provider method
 * reference. It nests MessageModel_Factory inside MessagePresenterFactory, and inject() applies
 * the resulting presenter provider to an activity through the BaseActivity members injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.MessageModule;
import com.lorriro.mentor.mvp.contract.MessageContract;
import com.lorriro.mentor.mvp.model.MessageModel_Factory;
import com.lorriro.mentor.mvp.presenter.MessagePresenter;
import com.lorriro.mentor.mvp.presenter.MessagePresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.message.MessageActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects MessageActivity: its presenter from MessagePresenterFactory, over the model from
 * MessageModel_Factory.
 */
public final class MessageComponent {
    private final Provider<MessagePresenter> presenterProvider;

    /**
     * A null Builder field throws NullPointerException here, as method references read their
     * receivers on creation. Later Builder changes leave this instance alone.
     */
    private MessageComponent(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The view provider calls messageModule.provideView on every get, and the model factory
        // shares the activity and application providers.
        presenterProvider = MessagePresenterFactory.create(MembersInjectors.<MessagePresenter>noOp(),
                activityProvider, applicationProvider,
                MessageModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.messageModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call creates a new injector and injects the given activity.
     */
    public void inject(MessageActivity activity) {
        BaseActivity_MembersInjector.<MessageContract.MessageView, MessagePresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private MessageModule messageModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder messageModule(MessageModule messageModule) {
            this.messageModule = messageModule;
            return this;
        }

        /**
         * Reads the Builder fields once, in the constructor.
         */
        public MessageComponent build() {
            return new MessageComponent(this);
        }
    }
}
