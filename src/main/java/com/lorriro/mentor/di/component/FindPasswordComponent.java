/*
 * Connects FindPasswordActivity to a PasswordPresenter. Builder setters collect the AppComponent
 * and two modules, and build() passes the Builder to the private constructor. The constructor
 * adapts them into Provider references feeding FindPasswordModel_Factory and
 * PasswordPresenterFactory. inject() then supplies the resulting presenter provider to the
 * BaseActivity members injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.FindPasswordModule;
import com.lorriro.mentor.mvp.contract.PasswordContract;
import com.lorriro.mentor.mvp.model.FindPasswordModel_Factory;
import com.lorriro.mentor.mvp.presenter.PasswordPresenter;
import com.lorriro.mentor.mvp.presenter.PasswordPresenterFactory;
import com.lorriro.mentor.mvp.view.activity.account.FindPasswordActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects FindPasswordActivity: its presenter from PasswordPresenterFactory, over the model from
 * FindPasswordModel_Factory.
 */
public final class FindPasswordComponent {
    private final Provider<PasswordPresenter> presenterProvider;

    private FindPasswordComponent(Builder builder) {
        // Receivers are evaluated when each reference is made, so a null activityModule,
        // appComponent or findPasswordModule makes build() throw NullPointerException.
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // Both factories share the same activity and application providers; the view provider
        // calls findPasswordModule.provideView each time it is asked.
        presenterProvider = PasswordPresenterFactory.create(MembersInjectors.<PasswordPresenter>noOp(),
                activityProvider, applicationProvider,
                FindPasswordModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.findPasswordModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh injector per call and injects the given activity from presenterProvider.
     */
    public void inject(FindPasswordActivity activity) {
        BaseActivity_MembersInjector.<PasswordContract.PasswordView, PasswordPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private FindPasswordModule findPasswordModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Like the other setters, overwrites any earlier value and returns this.
         */
        public Builder findPasswordModule(FindPasswordModule findPasswordModule) {
            this.findPasswordModule = findPasswordModule;
            return this;
        }

        /**
         * Setters called after this return do not reach the new component.
         */
        public FindPasswordComponent build() {
            return new FindPasswordComponent(this);
        }
    }
}
