/*
 * Connects AddTagsActivity to a ChatPresenter whose view type is CommonContract.CommonView.
 * Builder setters collect three dependencies, and the private constructor chains them as Provider
 * references through AddTagsModel_Factory and ChatPresenterFactory. inject() applies the resulting
 * presenter provider to an activity.
 */
package com.lorriro.mentor.di.component;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.AddTagsModule;
import com.lorriro.mentor.mvp.contract.CommonContract;
import com.lorriro.mentor.mvp.model.AddTagsModel_Factory;
import com.lorriro.mentor.mvp.presenter.ChatPresenter;
import com.lorriro.mentor.mvp.presenter.ChatPresenterFactory;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity_MembersInjector;
import com.lorriro.mentor.mvp.view.activity.info.AddTagsActivity;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Injects AddTagsActivity: its presenter from ChatPresenterFactory, over the model from
 * AddTagsModel_Factory.
 */
public final class DaggerAppComponentBuilder {
    private final Provider<ChatPresenter> presenterProvider;

    /**
     * Each method reference captures its receiver now. An unset Builder field therefore surfaces
     * as NullPointerException during build(), and Builder changes after build() have no effect
     * here.
     */
    private DaggerAppComponentBuilder(Builder builder) {
        Provider<BaseActivity> activityProvider = builder.activityModule::provideActivity;
        Provider<BaseApplication> applicationProvider = builder.appComponent::application;
        // Model and presenter factories share one activity provider and one application provider;
        // the view is drawn from addTagsModule.provideView.
        presenterProvider = ChatPresenterFactory.create(MembersInjectors.<ChatPresenter>noOp(),
                activityProvider, applicationProvider,
                AddTagsModel_Factory.create(activityProvider, applicationProvider)::get,
                builder.addTagsModule::provideView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Nothing is cached between calls: a new members injector is created and applied to the
     * activity each time.
     */
    public void inject(AddTagsActivity activity) {
        BaseActivity_MembersInjector.<CommonContract.CommonView, ChatPresenter>create(
                MembersInjectors.noOp(), presenterProvider).injectMembers(activity);
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;
        private AddTagsModule addTagsModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder addTagsModule(AddTagsModule addTagsModule) {
            this.addTagsModule = addTagsModule;
            return this;
        }

        /**
         * Requires appComponent, activityModule and addTagsModule to be set beforehand.
         */
        public DaggerAppComponentBuilder build() {
            return new DaggerAppComponentBuilder(this);
        }
    }
}
