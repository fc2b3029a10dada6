/*
 * Builds ChatPresenter objects for Dagger. Each get() call asks each of four providers for one
 * value and passes the values to the ChatPresenter constructor in the order activity, application,
 * repository, view. It then runs the members injector on the new object before returning it. The
 * injector and providers are fixed when the factory is built, and create() is a static shortcut
 * for the constructor.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.CommonContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatPresenterFactory implements Factory<ChatPresenter> {
    private final MembersInjector<ChatPresenter> membersInjector;

    private final Provider<BaseActivity> activityProvider;

    private final Provider<BaseApplication> applicationProvider;

    private final Provider<CommonContract.CommonModel> repositoryProvider;

    private final Provider<CommonContract.CommonView> viewProvider;

    public ChatPresenterFactory(
            MembersInjector<ChatPresenter> membersInjector,
            Provider<BaseActivity> activityProvider,
            Provider<BaseApplication> applicationProvider,
            Provider<CommonContract.CommonModel> repositoryProvider,
            Provider<CommonContract.CommonView> viewProvider) {
        // These asserts reject a null only when the JVM runs with assertions enabled; otherwise a
        // null is stored and fails later inside get().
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
    public ChatPresenter get() {
        // Each call builds a new presenter and asks every provider again, so whether two
        // presenters share an argument depends on how that provider is scoped.
        ChatPresenter presenter =
                new ChatPresenter(
                        activityProvider.get(),
                        applicationProvider.get(),
                        repositoryProvider.get(),
                        viewProvider.get());
        // Member injection runs after construction, so fields filled by the injector are still
        // unset while the constructor body runs.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<ChatPresenter> create(
            MembersInjector<ChatPresenter> membersInjector,
            Provider<BaseActivity> activityProvider,
            Provider<BaseApplication> applicationProvider,
            Provider<CommonContract.CommonModel> repositoryProvider,
            Provider<CommonContract.CommonView> viewProvider) {
        return new ChatPresenterFactory(membersInjector, activityProvider, applicationProvider, repositoryProvider, viewProvider);
    }
}
