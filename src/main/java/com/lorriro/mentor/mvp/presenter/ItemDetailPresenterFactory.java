/*
 * Supplies PersonalInfoPresenter instances to dependency injection: get() draws an activity,
 * application, model and view from its providers, hands them to the presenter constructor, then
 * runs the members injector on the finished object. create only forwards to the constructor.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.PersonalInfoContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Keeps no cache, so every get() call yields a new presenter; sharing one instance is up to the
 * caller.
 */
public final class ItemDetailPresenterFactory implements Factory<PersonalInfoPresenter> {
    private final Provider<BaseActivity> activityProvider;
    private final Provider<BaseApplication> applicationProvider;
    private final MembersInjector<PersonalInfoPresenter> membersInjector;
    private final Provider<PersonalInfoContract.PersonalInfoModel> modelProvider;
    private final Provider<PersonalInfoContract.PersonalInfoView> viewProvider;

    public ItemDetailPresenterFactory(MembersInjector<PersonalInfoPresenter> membersInjector, Provider<BaseActivity> activityProvider, Provider<BaseApplication> applicationProvider, Provider<PersonalInfoContract.PersonalInfoModel> modelProvider, Provider<PersonalInfoContract.PersonalInfoView> viewProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later, with a NullPointerException, inside get().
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

    public static Factory<PersonalInfoPresenter> create(MembersInjector<PersonalInfoPresenter> membersInjector, Provider<BaseActivity> activityProvider, Provider<BaseApplication> applicationProvider, Provider<PersonalInfoContract.PersonalInfoModel> modelProvider, Provider<PersonalInfoContract.PersonalInfoView> viewProvider) {
        return new ItemDetailPresenterFactory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
    }

    @Override
    public PersonalInfoPresenter get() {
        // Each provider is asked once per call, in the presenter constructor's order, which
        // differs from this factory's own constructor where the members injector comes first.
        PersonalInfoPresenter presenter = new PersonalInfoPresenter(this.activityProvider.get(), this.applicationProvider.get(), this.modelProvider.get(), this.viewProvider.get());
        this.membersInjector.injectMembers(presenter);
        return presenter;
    }
}
