/*
 * Produces ServiceListPresenter instances for dependency injection: get() fetches an activity,
 * application, model and view from its providers, constructs the presenter, and then passes it to
 * the members injector. create merely calls the constructor.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.ServiceListContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds only the five final references it was built with and never caches, so two get() calls
 * return two separate presenters.
 */
public final class ServiceListPresenterFactory implements Factory<ServiceListPresenter> {
    private final Provider<BaseActivity> activityProvider;
    private final Provider<BaseApplication> applicationProvider;
    private final MembersInjector<ServiceListPresenter> membersInjector;
    private final Provider<ServiceListContract.ServiceListModel> modelProvider;
    private final Provider<ServiceListContract.ServiceListView> viewProvider;

    public ServiceListPresenterFactory(MembersInjector<ServiceListPresenter> membersInjector, Provider<BaseActivity> activityProvider, Provider<BaseApplication> applicationProvider, Provider<ServiceListContract.ServiceListModel> modelProvider, Provider<ServiceListContract.ServiceListView> viewProvider) {
        // An assert only fires with assertions enabled; without them a null argument is accepted
        // here and surfaces as a NullPointerException in get().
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

    public static Factory<ServiceListPresenter> create(MembersInjector<ServiceListPresenter> membersInjector, Provider<BaseActivity> activityProvider, Provider<BaseApplication> applicationProvider, Provider<ServiceListContract.ServiceListModel> modelProvider, Provider<ServiceListContract.ServiceListView> viewProvider) {
        return new ServiceListPresenterFactory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
    }

    @Override
    public ServiceListPresenter get() {
        // Arguments follow the presenter constructor's order of activity, application, model and
        // view, not this factory's order, which takes the members injector first; each provider is
        // read once per call.
        ServiceListPresenter presenter = new ServiceListPresenter(this.activityProvider.get(), this.applicationProvider.get(), this.modelProvider.get(), this.viewProvider.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }
}
