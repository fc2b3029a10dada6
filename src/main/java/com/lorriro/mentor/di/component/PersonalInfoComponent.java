/*
 * Connects PersonalInfoActivity to a PersonalInfoPresenter built by ItemDetailPresenterFactory,
 * with the view supplied by PresenterModule. The private constructor adapts the AppComponent and
 * both modules from the Builder into Provider references and nests PersonalInfoModel_Factory
 * inside the presenter factory. inject() applies the result through the BaseActivity members
 * injector.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.PresenterModule;
import com.lorriro.mentor.mvp.contract.PersonalInfoContract;
import com.lorriro.mentor.mvp.model.PersonalInfoModel_Factory;
import com.lorriro.mentor.mvp.presenter.PersonalInfoPresenter;
import com.lorriro.mentor.mvp.presenter.ItemDetailPresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.info.PersonalInfoActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects PersonalInfoActivity: its presenter from ItemDetailPresenterFactory, over the model from
 * PersonalInfoModel_Factory.
 */
public final class PersonalInfoComponent {
    private final Provider<PersonalInfoPresenter> presenterProvider;

    private PersonalInfoComponent(Builder builder) {
        // These bound references read their receivers now. A null Builder field therefore makes
        // build() throw NullPointerException, and later setter calls are not seen.
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // Dagger's no-op injector injects nothing; both factories share the same activity and
        // application providers.
        presenterProvider = ItemDetailPresenterFactory.create(MembersInjectors.<PersonalInfoPresenter>noOp(),
                activityProvider, applicationProvider,
                PersonalInfoModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.presenterModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new members injector is built on every call and applied to the activity.
     */
    public void inject(PersonalInfoActivity activity) {
        BaseActivity_MembersInjector.<PersonalInfoContract.PersonalInfoView, PersonalInfoPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private PresenterModule presenterModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Returns this for chaining; a second call replaces the first module.
         */
        public Builder presenterModule(PresenterModule presenterModule) {
            this.presenterModule = presenterModule;
            return this;
        }

        /**
         * Requires appComponent, activityModule and presenterModule to be set.
         */
        public PersonalInfoComponent build() {
            return new PersonalInfoComponent(this);
        }
    }
}
