/*
 * Connects ServiceDetailActivity to a ServiceDetailPresenter. Builder setters collect the
 * AppComponent, ActivityModule and ServiceDetailModule, and build() passes the Builder to the
 * private constructor. The constructor chains them as Provider references through
 * ServiceDetailModel_Factory and ServiceDetailPresenterFactory. inject() supplies the resulting
 * presenter provider to the BaseActivity members injector for one activity.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.ServiceDetailModule;
import com.lorriro.mentor.mvp.contract.ServiceDetailContract;
import com.lorriro.mentor.mvp.model.ServiceDetailModel_Factory;
import com.lorriro.mentor.mvp.presenter.ServiceDetailPresenter;
import com.lorriro.mentor.mvp.presenter.ServiceDetailPresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.service.ServiceDetailActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects ServiceDetailActivity: its presenter from ServiceDetailPresenterFactory, over the model from
 * ServiceDetailModel_Factory.
 */
public final class ServiceDetailComponent {
    /**
     * Built once per component and reused by every inject() call.
     */
    private final Provider<ServiceDetailPresenter> presenterProvider;

    /**
     * Each method reference dereferences its receiver as it is created, so build() throws
     * NullPointerException if any Builder field is still null.
     */
    private ServiceDetailComponent(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The no-op injector injects nothing. The model factory shares the activity and
        // application providers, and the view comes from serviceDetailModule.provideView on each
        // get.
        presenterProvider = ServiceDetailPresenterFactory.create(MembersInjectors.<ServiceDetailPresenter>noOp(),
                activityProvider, applicationProvider,
                ServiceDetailModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.serviceDetailModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds and applies a new injector on each call.
     */
    public void inject(ServiceDetailActivity activity) {
        BaseActivity_MembersInjector.<ServiceDetailContract.ServiceDetailView, ServiceDetailPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private ServiceDetailModule serviceDetailModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder serviceDetailModule(ServiceDetailModule serviceDetailModule) {
            this.serviceDetailModule = serviceDetailModule;
            return this;
        }

        /**
         * Builder changes after this return do not reach the new component.
         */
        public ServiceDetailComponent build() {
            return new ServiceDetailComponent(this);
        }
    }
}
