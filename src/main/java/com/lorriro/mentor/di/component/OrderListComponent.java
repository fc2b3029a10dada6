/*
 * Connects OrderListActivity to an OrderListPresenter. The Builder gathers the AppComponent,
 * ActivityModule and OrderListModule. The private constructor turns them into Provider method
 * references, feeds them to OrderListModel_Factory and OrderListPresenterFactory, and keeps the
 * presenter provider that inject() later hands to the BaseActivity members injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.OrderListModule;
import com.lorriro.mentor.mvp.contract.OrderListContract;
import com.lorriro.mentor.mvp.model.OrderListModel_Factory;
import com.lorriro.mentor.mvp.presenter.OrderListPresenter;
import com.lorriro.mentor.mvp.presenter.OrderListPresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.order.OrderListActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects OrderListActivity: its presenter from OrderListPresenterFactory, over the model from
 * OrderListModel_Factory.
 */
public final class OrderListComponent {
    private final Provider<OrderListPresenter> presenterProvider;

    /**
     * Throws NullPointerException when any Builder field is null, because each method reference
     * dereferences its receiver as it is created.
     */
    private OrderListComponent(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The model factory's get becomes a Provider over the same activity and application
        // providers. The view is asked from orderListModule.provideView on each get.
        presenterProvider = OrderListPresenterFactory.create(MembersInjectors.<OrderListPresenter>noOp(),
                activityProvider, applicationProvider,
                OrderListModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.orderListModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates and applies a new injector per call; nothing is cached.
     */
    public void inject(OrderListActivity activity) {
        BaseActivity_MembersInjector.<OrderListContract.OrderListView, OrderListPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private OrderListModule orderListModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Overwrites any earlier module and returns this; the last value before build() wins.
         */
        public Builder orderListModule(OrderListModule orderListModule) {
            this.orderListModule = orderListModule;
            return this;
        }

        public OrderListComponent build() {
            return new OrderListComponent(this);
        }
    }
}
