/*
 * Creates ServiceDetailPresenter objects for dependency injection. It pulls an activity,
 * application, model and view from four providers, constructs the presenter with them, and then
 * applies the members injector to it. The static create method just wraps the constructor.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.ServiceDetailContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * No instance is cached here: each get() builds a fresh presenter, so scoping is left to whoever
 * holds this factory.
 */
public final class ServiceDetailPresenterFactory implements Factory<ServiceDetailPresenter> {
    private final Provider<BaseActivity> activityProvider;
    private final Provider<BaseApplication> applicationProvider;
    private final MembersInjector<ServiceDetailPresenter> membersInjector;
    private final Provider<ServiceDetailContract.ServiceDetailModel> modelProvider;
    private final Provider<ServiceDetailContract.ServiceDetailView> viewProvider;

    public ServiceDetailPresenterFactory(MembersInjector<ServiceDetailPresenter> membersInjector, Provider<BaseActivity> activityProvider, Provider<BaseApplication> applicationProvider, Provider<ServiceDetailContract.ServiceDetailModel> modelProvider, Provider<ServiceDetailContract.ServiceDetailView> viewProvider) {
        // Checked only when assertions are enabled; otherwise a null argument is kept and only
        // fails, as a NullPointerException, once get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    public static Factory<ServiceDetailPresenter> create(MembersInjector<ServiceDetailPresenter> membersInjector, Provider<BaseActivity> activityProvider, Provider<BaseApplication> applicationProvider, Provider<ServiceDetailContract.ServiceDetailModel> modelProvider, Provider<ServiceDetailContract.ServiceDetailView> viewProvider) {
        return new ServiceDetailPresenterFactory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
    }

    @Override
    public ServiceDetailPresenter get() {
        // Constructor injection happens first and member injection second, so the injector always
        // works on a fully built presenter; each provider is consulted once per call.
        ServiceDetailPresenter presenter = new ServiceDetailPresenter(this.activityProvider.get(), this.applicationProvider.get(), this.modelProvider.get(), this.viewProvider.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }
}
