/*
 * Builds a BookTimeCountPresenter for Dagger by pulling an activity, an application, a model and a
 * view from four providers and passing them to the presenter's constructor. Each get() call makes
 * a new presenter and then runs the members injector on it, so field injection always follows
 * construction. The static create method only wraps the constructor, giving generated components
 * one entry point.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.LoginContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for BookTimeCountPresenter. Its model and view come from LoginContract,
 * LoginModel and LoginView, not from a book-time contract.
 */
public final class BookTimeCountPresenter_Factory implements Factory<BookTimeCountPresenter> {
    /**
     * Fills any injectable fields of the presenter after get() has built it.
     */
    private final MembersInjector<BookTimeCountPresenter> membersInjector;
    private final Provider<BaseActivity> activityProvider;
    private final Provider<BaseApplication> applicationProvider;
    private final Provider<LoginContract.LoginModel> modelProvider;
    private final Provider<LoginContract.LoginView> viewProvider;
    
    public BookTimeCountPresenter_Factory(MembersInjector<BookTimeCountPresenter> membersInjector,
                               Provider<BaseActivity> activityProvider,
                               Provider<BaseApplication> applicationProvider,
                               Provider<LoginContract.LoginModel> modelProvider,
                               Provider<LoginContract.LoginView> viewProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null argument is
        // stored as is and surfaces later as a NullPointerException in get().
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
    public BookTimeCountPresenter get() {
        // Each provider is asked once per call, in activity, application, model, view order,
        // matching the constructor's parameter order.
        BookTimeCountPresenter presenter =
                new BookTimeCountPresenter(activityProvider.get(), applicationProvider.get(), modelProvider.get(), viewProvider.get());
        // Runs after the constructor, so injected fields are not yet set while the constructor
        // executes.
        membersInjector.injectMembers(presenter);
        return presenter;
    }
    
    public static Factory<BookTimeCountPresenter> create(MembersInjector<BookTimeCountPresenter> membersInjector,
                                                         Provider<BaseActivity> activityProvider,
                                                         Provider<BaseApplication> applicationProvider,
                                                         Provider<LoginContract.LoginModel> modelProvider,
                                                         Provider<LoginContract.LoginView> viewProvider) {
        return new BookTimeCountPresenter_Factory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
    }
}
