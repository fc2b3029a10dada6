/*
 * Dagger factory that builds a PasswordPresenter from four providers and then runs the members
 * injector on the result. get delegates to newInstance, which asks each provider for a value on
 * every call and constructs a new presenter, so this factory caches no instance. create is a
 * static shortcut that returns the same factory under the dagger.internal.Factory type.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.PasswordContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

/**
 * @description: 密码presenter工厂类
 */
public final class PasswordPresenterFactory implements dagger.internal.Factory<PasswordPresenter> {
    private final dagger.MembersInjector<PasswordPresenter> membersInjector;
    private final javax.inject.Provider<BaseActivity> activityProvider;
    private final javax.inject.Provider<BaseApplication> applicationProvider;
    private final javax.inject.Provider<PasswordContract.PasswordModel> modelProvider;
    private final javax.inject.Provider<PasswordContract.PasswordView> viewProvider;

    public PasswordPresenterFactory(dagger.MembersInjector<PasswordPresenter> membersInjector,
                                    javax.inject.Provider<BaseActivity> activityProvider,
                                    javax.inject.Provider<BaseApplication> applicationProvider,
                                    javax.inject.Provider<PasswordContract.PasswordModel> modelProvider,
                                    javax.inject.Provider<PasswordContract.PasswordView> viewProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
        // stored and throws only once newInstance calls get on it.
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
    public PasswordPresenter get() {
        return newInstance();
    }

    public PasswordPresenter newInstance() {
        // Constructor injection comes first; membersInjector then works on the finished object, so
        // any injected members are set after the constructor has assigned its fields.
        PasswordPresenter instance = new PasswordPresenter(activityProvider.get(), applicationProvider.get(), modelProvider.get(), viewProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Takes the same five arguments, with the same non-null expectations, as the constructor it
     * wraps.
     */
    public static dagger.internal.Factory<PasswordPresenter> create(dagger.MembersInjector<PasswordPresenter> membersInjector,
                                                                    javax.inject.Provider<BaseActivity> activityProvider,
                                                                    javax.inject.Provider<BaseApplication> applicationProvider,
                                                                    javax.inject.Provider<PasswordContract.PasswordModel> modelProvider,
                                                                    javax.inject.Provider<PasswordContract.PasswordView> viewProvider) {
        return new PasswordPresenterFactory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
    }
}
