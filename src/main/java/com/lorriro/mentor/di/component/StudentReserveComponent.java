/*
 * Wires the student bookings screen the same way the service list is wired. Builder setters store
 * the app component and the two modules, and the constructor binds their provide methods as
 * Providers. Those Providers feed StudentReserveListModel_Factory and RoomPresenterFactory. inject
 * then fills StudentReserveListActivity through the base activity's injector. Any module left
 * unset makes the constructor throw NullPointerException when build() runs.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.StudentReserveModule;
import com.lorriro.mentor.mvp.contract.StudentReserveContract;
import com.lorriro.mentor.mvp.model.StudentReserveListModel_Factory;
import com.lorriro.mentor.mvp.presenter.RoomPresenter;
import com.lorriro.mentor.mvp.presenter.RoomPresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.reserve.StudentReserveListActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects StudentReserveListActivity: its presenter from RoomPresenterFactory, over the model
 * from StudentReserveListModel_Factory.
 */
public final class StudentReserveComponent {
    /**
     * Set once per component and shared by every later inject call.
     */
    private final Provider<RoomPresenter> presenterProvider;

    private StudentReserveComponent(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // Activity and application providers are passed both to the presenter and, wrapped in the
        // model factory's get, to the model. The no-op injector adds no member injection to the
        // presenter.
        presenterProvider = RoomPresenterFactory.create(MembersInjectors.<RoomPresenter>noOp(),
                activityProvider, applicationProvider,
                StudentReserveListModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.studentReserveModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh base activity injector each time and lets it fill the activity from
     * presenterProvider.
     */
    public void inject(StudentReserveListActivity activity) {
        BaseActivity_MembersInjector.<StudentReserveContract.StudentReserveView, RoomPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    /**
     * Setters only store the value and return this for chaining; build() checks nothing itself.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private StudentReserveModule studentReserveModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder studentReserveModule(StudentReserveModule studentReserveModule) {
            this.studentReserveModule = studentReserveModule;
            return this;
        }

        public StudentReserveComponent build() {
            return new StudentReserveComponent(this);
        }
    }
}
