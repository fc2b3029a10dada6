/*
 * Connects OrderDetailActivity to an OrderDetailPresenter built by ActivityPresenterFactory.
 * Builder setters collect three dependencies, and the private constructor chains them as Provider
 * references with OrderDetailModel_Factory nested inside. inject() applies the resulting presenter
 * provider through the BaseActivity members injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.OrderDetailModule;
import com.lorriro.mentor.mvp.contract.OrderDetailContract;
import com.lorriro.mentor.mvp.model.OrderDetailModel_Factory;
import com.lorriro.mentor.mvp.presenter.ActivityPresenterFactory;
import com.lorriro.mentor.mvp.presenter.OrderDetailPresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.order.OrderDetailActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects OrderDetailActivity: its presenter from ActivityPresenterFactory, over the model from
 * OrderDetailModel_Factory.
 */
public final class OrderDetailComponent {
    /**
     * Created once in the constructor; every inject() call on this component shares it.
     */
    private final Provider<OrderDetailPresenter> presenterProvider;

    /**
     * Method references evaluate their receivers immediately, so a null appComponent,
     * activityModule or orderDetailModule makes build() throw NullPointerException.
     */
    private OrderDetailComponent(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The first argument is Dagger's no-op injector, which injects nothing. Both factories
        // receive the same activity and application providers.
        presenterProvider = ActivityPresenterFactory.create(MembersInjectors.<OrderDetailPresenter>noOp(),
                activityProvider, applicationProvider,
                OrderDetailModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.orderDetailModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new members injector on each call and applies it to the activity.
     */
    public void inject(OrderDetailActivity activity) {
        BaseActivity_MembersInjector.<OrderDetailContract.OrderDetailView, OrderDetailPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private OrderDetailModule orderDetailModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder orderDetailModule(OrderDetailModule orderDetailModule) {
            this.orderDetailModule = orderDetailModule;
            return this;
        }

        /**
         * Setter calls after this return do not affect the new component.
         */
        public OrderDetailComponent build() {
            return new OrderDetailComponent(this);
        }
    }
}
