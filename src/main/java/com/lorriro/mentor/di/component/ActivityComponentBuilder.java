/*
 * Connects AddBookTimeActivity to its presenter. The Builder gathers an AppComponent and two
 * modules. The private constructor turns them into Provider references chained into a single
 * presenter provider, and inject() applies that provider to an activity.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.AddBookTimeModule;
import com.lorriro.mentor.mvp.contract.AddBookTimeContract;
import com.lorriro.mentor.mvp.model.AddBookTimeModel_Factory;
import com.lorriro.mentor.mvp.presenter.AddBookPresenter;
import com.lorriro.mentor.mvp.presenter.ReservePresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.calendar.AddBookTimeActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects AddBookTimeActivity: its presenter from ReservePresenterFactory, over the model from
 * AddBookTimeModel_Factory.
 */
public final class ActivityComponentBuilder {
    private final Provider<AddBookPresenter> presenterProvider;

    /**
     * Bound method references evaluate their receivers right here. A missing appComponent,
     * activityModule or addBookTimeModule therefore makes build() throw NullPointerException, and
     * setter calls made after build() do not reach this instance.
     */
    private ActivityComponentBuilder(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The model factory is built over the same activity and application providers as the
        // presenter. Dagger's no-op injector, which injects nothing, fills the members-injector
        // slot.
        presenterProvider = ReservePresenterFactory.create(MembersInjectors.<AddBookPresenter>noOp(),
                activityProvider, applicationProvider,
                AddBookTimeModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.addBookTimeModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Makes a new members injector on each call and applies it to the activity, with
     * presenterProvider as the presenter source.
     */
    public void inject(AddBookTimeActivity activity) {
        BaseActivity_MembersInjector.<AddBookTimeContract.AddBookTimeView, AddBookPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private AddBookTimeModule addBookTimeModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder addBookTimeModule(AddBookTimeModule addBookTimeModule) {
            this.addBookTimeModule = addBookTimeModule;
            return this;
        }

        /**
         * All three setters must have been called first; the Builder itself is passed, not a copy.
         */
        public ActivityComponentBuilder build() {
            return new ActivityComponentBuilder(this);
        }
    }
}
