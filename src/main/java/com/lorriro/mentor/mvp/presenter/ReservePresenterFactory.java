/*
 * Builds AddBookPresenter objects for Dagger from providers typed on AddBookTimeContract's model
 * and view. Each get() call takes one value from each of four providers and passes them to the
 * AddBookPresenter constructor in the order activity, application, repository, view. It then
 * applies the members injector to the new object before returning it. The providers and injector
 * are set once in the constructor, and the static create() simply calls that constructor.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.AddBookTimeContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReservePresenterFactory implements Factory<AddBookPresenter> {
    private final MembersInjector<AddBookPresenter> membersInjector;

    private final Provider<BaseActivity> activityProvider;

    private final Provider<BaseApplication> applicationProvider;

    private final Provider<AddBookTimeContract.AddBookTimeModel> repositoryProvider;

    private final Provider<AddBookTimeContract.AddBookTimeView> viewProvider;

    public ReservePresenterFactory(
            MembersInjector<AddBookPresenter> membersInjector,
            Provider<BaseActivity> activityProvider,
            Provider<BaseApplication> applicationProvider,
            Provider<AddBookTimeContract.AddBookTimeModel> repositoryProvider,
            Provider<AddBookTimeContract.AddBookTimeView> viewProvider) {
        // The asserts reject a null only when assertions are enabled in the JVM; with them off a
        // null provider is stored and fails when get() calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    @Override
    public AddBookPresenter get() {
        // A new presenter is built on every call and every provider is asked again, so sharing of
        // arguments between presenters depends on each provider's scope.
        AddBookPresenter presenter =
                new AddBookPresenter(
                        activityProvider.get(),
                        applicationProvider.get(),
                        repositoryProvider.get(),
                        viewProvider.get());
        // Injection of members happens after the constructor returns, so injected fields are not
        // yet set inside the constructor.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<AddBookPresenter> create(
            MembersInjector<AddBookPresenter> membersInjector,
            Provider<BaseActivity> activityProvider,
            Provider<BaseApplication> applicationProvider,
            Provider<AddBookTimeContract.AddBookTimeModel> repositoryProvider,
            Provider<AddBookTimeContract.AddBookTimeView> viewProvider) {
        return new ReservePresenterFactory(membersInjector, activityProvider, applicationProvider, repositoryProvider, viewProvider);
    }
}
