/*
 * Connects EditIntroActivity to an IntroPresenter. The private constructor reads the AppComponent,
 * ActivityModule and EditIntroModule from the Builder, wraps them as Provider method references,
 * and nests EditIntroModel_Factory inside IntroPresenter_Factory. inject() applies the resulting
 * presenter provider through the BaseActivity members injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.EditIntroModule;
import com.lorriro.mentor.mvp.contract.IntroContract;
import com.lorriro.mentor.mvp.model.EditIntroModel_Factory;
import com.lorriro.mentor.mvp.presenter.IntroPresenter;
import com.lorriro.mentor.mvp.presenter.IntroPresenter_Factory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.info.EditIntroActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects EditIntroActivity: its presenter from IntroPresenter_Factory, over the model from
 * EditIntroModel_Factory.
 */
public final class DaggerPresenterComponent {
    /**
     * Final and built once, so every inject() on this instance draws from the same provider chain.
     */
    private final Provider<IntroPresenter> presenterProvider;

    /**
     * Any Builder field left null throws NullPointerException here, since method references
     * dereference their receivers when created.
     */
    private DaggerPresenterComponent(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The no-op injector passed first injects nothing. The model factory and the presenter
        // factory receive the same activity and application providers.
        presenterProvider = IntroPresenter_Factory.create(MembersInjectors.<IntroPresenter>noOp(),
                activityProvider, applicationProvider,
                EditIntroModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.editIntroModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates and applies a new members injector on each call.
     */
    public void inject(EditIntroActivity activity) {
        BaseActivity_MembersInjector.<IntroContract.IntroView, IntroPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private EditIntroModule editIntroModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder editIntroModule(EditIntroModule editIntroModule) {
            this.editIntroModule = editIntroModule;
            return this;
        }

        /**
         * Passes the Builder itself, whose fields are read once in the constructor.
         */
        public DaggerPresenterComponent build() {
            return new DaggerPresenterComponent(this);
        }
    }
}
