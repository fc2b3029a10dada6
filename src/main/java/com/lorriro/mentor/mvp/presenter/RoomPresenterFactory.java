package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.StudentReserveContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new RoomPresenter on every get(). Nothing is cached, so each call asks each of the four
 * providers once.
 */
public final class RoomPresenterFactory implements Factory<RoomPresenter> {
    private final MembersInjector<RoomPresenter> membersInjector;

    private final Provider<BaseActivity> activityProvider;

    private final Provider<BaseApplication> applicationProvider;

    private final Provider<StudentReserveContract.StudentReserveModel> repositoryProvider;

    private final Provider<StudentReserveContract.StudentReserveView> viewProvider;

    public RoomPresenterFactory(
            MembersInjector<RoomPresenter> membersInjector,
            Provider<BaseActivity> activityProvider,
            Provider<BaseApplication> applicationProvider,
            Provider<StudentReserveContract.StudentReserveModel> repositoryProvider,
            Provider<StudentReserveContract.StudentReserveView> viewProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // stored and fails with a NullPointerException later, in get().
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
    public RoomPresenter get() {
        // The providers are queried in the constructor's parameter order: activity, application,
        // repository, view.
        RoomPresenter presenter =
                new RoomPresenter(
                        activityProvider.get(),
                        applicationProvider.get(),
                        repositoryProvider.get(),
                        viewProvider.get());
        // Member injection runs after construction, so any injected fields are set after the
        // constructor's own assignments.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Static shortcut that does the same as calling the constructor with the same five arguments.
     */
    public static Factory<RoomPresenter> create(
            MembersInjector<RoomPresenter> membersInjector,
            Provider<BaseActivity> activityProvider,
            Provider<BaseApplication> applicationProvider,
            Provider<StudentReserveContract.StudentReserveModel> repositoryProvider,
            Provider<StudentReserveContract.StudentReserveView> viewProvider) {
        return new RoomPresenterFactory(membersInjector, activityProvider, applicationProvider, repositoryProvider, viewProvider);
    }
}
