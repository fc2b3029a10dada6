/*
 * Wires the service list screen. The builder collects the app component and two modules, and the
 * constructor turns their provide methods into Providers. inject hands the resulting presenter
 * provider to the base activity's injector. The model factory and the presenter factory get the
 * same activity and application providers, so both draw on the same sources. All three setters
 * must be called before build(), since the constructor dereferences every one of them.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.ServiceListModule;
import com.lorriro.mentor.mvp.contract.ServiceListContract;
import com.lorriro.mentor.mvp.model.ServiceListModel_Factory;
import com.lorriro.mentor.mvp.presenter.ServiceListPresenter;
import com.lorriro.mentor.mvp.presenter.ServiceListPresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.service.ServiceListActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects ServiceListActivity: its presenter from ServiceListPresenterFactory, over the model from
 * ServiceListModel_Factory.
 */
public final class ServiceListComponent {
    /**
     * Built once in the constructor and reused by every inject call on this component.
     */
    private final Provider<ServiceListPresenter> presenterProvider;

    private ServiceListComponent(Builder builder) {
        // A method reference on a null module throws NullPointerException right here, at build
        // time, not on the first get().
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The model is passed as a Provider too, through the model factory's get. The no-op
        // members injector means the presenter receives nothing beyond these constructor
        // arguments.
        presenterProvider = ServiceListPresenterFactory.create(MembersInjectors.<ServiceListPresenter>noOp(),
                activityProvider, applicationProvider,
                ServiceListModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.serviceListModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates a base activity injector on each call, which fills the activity from
     * presenterProvider.
     */
    public void inject(ServiceListActivity activity) {
        BaseActivity_MembersInjector.<ServiceListContract.ServiceListView, ServiceListPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private ServiceListModule serviceListModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder serviceListModule(ServiceListModule serviceListModule) {
            this.serviceListModule = serviceListModule;
            return this;
        }

        public ServiceListComponent build() {
            return new ServiceListComponent(this);
        }
    }
}
