/*
 * Connects CalendarActivity to a BookTimePresenter. Builder setters collect the AppComponent,
 * ActivityModule and CalendarModule. The private constructor chains them through Provider method
 * references into one presenter provider, and inject() hands that provider to the BaseActivity
 * members injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.CalendarModule;
import com.lorriro.mentor.mvp.contract.BookTimeContract;
import com.lorriro.mentor.mvp.model.CalendarModel_Factory;
import com.lorriro.mentor.mvp.presenter.BookTimePresenter;
import com.lorriro.mentor.mvp.presenter.BookTimePresenter_Factory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.calendar.CalendarActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects CalendarActivity: its presenter from BookTimePresenter_Factory, over the model from
 * CalendarModel_Factory.
 */
public final class CalendarComponentBuilder {
    /**
     * Set once per component and reused by every inject() call.
     */
    private final Provider<BookTimePresenter> presenterProvider;

    /**
     * The receivers of these method references are read immediately, so build() throws
     * NullPointerException when any of the three Builder values is still null. Values set
     * afterwards are ignored by this instance.
     */
    private CalendarComponentBuilder(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // CalendarModel_Factory receives the same two providers as the presenter factory, and the
        // view comes from calendarModule.provideView on each get.
        presenterProvider = BookTimePresenter_Factory.create(MembersInjectors.<BookTimePresenter>noOp(),
                activityProvider, applicationProvider,
                CalendarModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.calendarModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * No injector is cached: each call builds one and injects the given activity.
     */
    public void inject(CalendarActivity activity) {
        BaseActivity_MembersInjector.<BookTimeContract.BookTimeView, BookTimePresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private CalendarModule calendarModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder calendarModule(CalendarModule calendarModule) {
            this.calendarModule = calendarModule;
            return this;
        }

        public CalendarComponentBuilder build() {
            return new CalendarComponentBuilder(this);
        }
    }
}
