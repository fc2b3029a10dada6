/*
 * Connects LoginActivity to a BookTimeCountPresenter typed for LoginContract.LoginView. The
 * Builder collects the AppComponent, ActivityModule and LoginModule. The private constructor
 * chains them as Provider references through LoginModel_Factory and
 * BookTimeCountPresenter_Factory, and inject() applies the resulting provider to an activity.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.LoginModule;
import com.lorriro.mentor.mvp.contract.LoginContract;
import com.lorriro.mentor.mvp.model.LoginModel_Factory;
import com.lorriro.mentor.mvp.presenter.BookTimeCountPresenter;
import com.lorriro.mentor.mvp.presenter.BookTimeCountPresenter_Factory;
import com.lorriro.mentor.mvp.view.activity.account.LoginActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects LoginActivity: its presenter from BookTimeCountPresenter_Factory, over the model from
 * LoginModel_Factory.
 */
public final class LoginComponent {
    private final Provider<BookTimeCountPresenter> presenterProvider;

    /**
     * Each bound method reference dereferences its receiver as it is created, so build() fails
     * with NullPointerException on any unset Builder field.
     */
    private LoginComponent(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The no-op injector injects nothing; LoginModel_Factory and the presenter factory see the
        // same activity and application providers.
        presenterProvider = BookTimeCountPresenter_Factory.create(MembersInjectors.<BookTimeCountPresenter>noOp(),
                activityProvider, applicationProvider,
                LoginModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.loginModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No injector is kept between calls; one is built and applied to the activity every time.
     */
    public void inject(LoginActivity activity) {
        BaseActivity_MembersInjector.<LoginContract.LoginView, BookTimeCountPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    /**
     * Setters return this and overwrite on repeat; all three must be set before build().
     */
    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private LoginModule loginModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder loginModule(LoginModule loginModule) {
            this.loginModule = loginModule;
            return this;
        }

        public LoginComponent build() {
            return new LoginComponent(this);
        }
    }
}
