/*
 * Dagger factory that builds a new IntroPresenter on each get call. It pulls the activity,
 * application, model and view from their providers, passes them to the injected constructor, then
 * runs the members injector on the new instance before returning it. create is a static helper
 * that wraps the same five arguments in a new factory.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.IntroContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IntroPresenter_Factory implements Factory<IntroPresenter> {
  private final MembersInjector<IntroPresenter> membersInjector;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<BaseApplication> applicationProvider;

  private final Provider<IntroContract.IntroModel> modelProvider;

  private final Provider<IntroContract.IntroView> viewProvider;

  public IntroPresenter_Factory(
      MembersInjector<IntroPresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<IntroContract.IntroModel> modelProvider,
      Provider<IntroContract.IntroView> viewProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null argument is stored
    // as is and fails later, when get dereferences it.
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
  public IntroPresenter get() {
    // Each get calls every provider anew, so whether two presenters share an argument depends on
    // how that provider is scoped.
    IntroPresenter presenter =
        new IntroPresenter(
            activityProvider.get(),
            applicationProvider.get(),
            modelProvider.get(),
            viewProvider.get());
    // Member injection runs after construction, so fields it sets are not yet set while the
    // constructor body runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<IntroPresenter> create(
      MembersInjector<IntroPresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<IntroContract.IntroModel> modelProvider,
      Provider<IntroContract.IntroView> viewProvider) {
    return new IntroPresenter_Factory(
        membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
  }
}
