/*
 * Holds five providers and, on each get, builds a HomePresenter from the activity, application,
 * model and view they supply, then runs member injection on it. create is a static shortcut that
 * forwards its arguments, in the same order, to the constructor. No presenter is kept between
 * calls, so any sharing depends on how the providers themselves are scoped.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.IndexContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds HomePresenter, not a book-time presenter, from IndexContract's
 * IndexModel and IndexView.
 */
public final class HomePresenter_Factory implements Factory<HomePresenter> {
    /**
     * Fills HomePresenter's injected fields once the constructor has returned. get shows the
     * order.
     */
    private final MembersInjector<HomePresenter> membersInjector;
    /**
     * Each provider is asked again on every get. Whether two presenters share an activity, model
     * or view depends on the providers, not on this factory.
     */
    private final Provider<BaseActivity> activityProvider;
    private final Provider<BaseApplication> applicationProvider;
    private final Provider<IndexContract.IndexModel> modelProvider;
    private final Provider<IndexContract.IndexView> viewProvider;
    
    public HomePresenter_Factory(MembersInjector<HomePresenter> membersInjector,
                               Provider<BaseActivity> activityProvider,
                               Provider<BaseApplication> applicationProvider,
                               Provider<IndexContract.IndexModel> modelProvider, Provider<IndexContract.IndexView> viewProvider) {
        // These null checks only run when JVM assertions are enabled. Otherwise a null provider is
        // stored and fails later with NullPointerException in get().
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
    
    @Override
    public HomePresenter get() {
        // Each call builds a fresh presenter from fresh provider values. Nothing is cached here.
        HomePresenter presenter =
                new HomePresenter(activityProvider.get(), applicationProvider.get(), modelProvider.get(), viewProvider.get());
        // Field injection runs after the constructor returns, so injected members are still unset
        // inside the constructor.
        membersInjector.injectMembers(presenter);
        return presenter;
    }
    
    /**
     * Takes the same arguments in the same order as the constructor. Each call returns a new
     * factory object.
     */
    public static Factory<HomePresenter> create(MembersInjector<HomePresenter> membersInjector,
                                                Provider<BaseActivity> activityProvider,
                                                Provider<BaseApplication> applicationProvider,
                                                Provider<IndexContract.IndexModel> modelProvider, Provider<IndexContract.IndexView> viewProvider) {
        return new HomePresenter_Factory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
    }
}
