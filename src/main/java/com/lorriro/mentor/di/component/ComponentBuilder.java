/*
 * Connects IndexActivity to a HomePresenter. The constructor adapts the AppComponent and the two
 * modules taken from the Builder into Provider references, nests IndexModel_Factory inside
 * HomePresenter_Factory, and keeps the result. inject() then passes an activity to the
 * BaseActivity members injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.IndexModule;
import com.lorriro.mentor.mvp.contract.IndexContract;
import com.lorriro.mentor.mvp.model.IndexModel_Factory;
import com.lorriro.mentor.mvp.presenter.HomePresenter;
import com.lorriro.mentor.mvp.presenter.HomePresenter_Factory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.index.IndexActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects IndexActivity: its presenter from HomePresenter_Factory, over the model from
 * IndexModel_Factory.
 */
public final class ComponentBuilder {
    private final Provider<HomePresenter> presenterProvider;

    /**
     * Fails with NullPointerException when appComponent, activityModule or indexModule was not
     * set, because each method reference dereferences its receiver as it is created.
     */
    private ComponentBuilder(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // The factory's get is passed as a Provider, so the model is requested through
        // IndexModel_Factory. The no-op injector injects nothing.
        presenterProvider = HomePresenter_Factory.create(MembersInjectors.<HomePresenter>noOp(),
                activityProvider, applicationProvider,
                IndexModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.indexModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh injector per call; the activity's presenter comes from presenterProvider.
     */
    public void inject(IndexActivity activity) {
        BaseActivity_MembersInjector.<IndexContract.IndexView, HomePresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    /**
     * Setters return this for chaining and overwrite earlier values, so the last one set before
     * build() wins.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private IndexModule indexModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder indexModule(IndexModule indexModule) {
            this.indexModule = indexModule;
            return this;
        }

        public ComponentBuilder build() {
            return new ComponentBuilder(this);
        }
    }
}
