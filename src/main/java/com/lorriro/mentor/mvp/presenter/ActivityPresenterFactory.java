/*
 * Builds a new OrderDetailPresenter every time one is requested. The four providers supply the
 * constructor's activity, application, model and view, and the members injector then sets any
 * injected fields on the new object. Nothing is kept between calls, and the static create method
 * returns the same factory the public constructor builds.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.OrderDetailContract.OrderDetailModel;
import com.lorriro.mentor.mvp.contract.OrderDetailContract.OrderDetailView;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityPresenterFactory implements Factory {
  private final MembersInjector<OrderDetailPresenter> membersInjector;
  private final Provider<BaseActivity> activityProvider;
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<OrderDetailModel> modelProvider;
  private final Provider<OrderDetailView> viewProvider;

  public ActivityPresenterFactory(
      MembersInjector<OrderDetailPresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<OrderDetailModel> modelProvider,
      Provider<OrderDetailView> viewProvider) {
    // These asserts run only when assertions are enabled; otherwise each provider is stored
    // without a null check.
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
  public OrderDetailPresenter get() {
    // Delegates to createPresenter, so every get() yields a new instance.
    return createPresenter();
  }

  public OrderDetailPresenter createPresenter() {
    // Each provider is queried once per presenter, in argument order, so a provider that returns
    // new objects gives each presenter its own.
    OrderDetailPresenter presenter =
    		new OrderDetailPresenter(
        activityProvider.get(),
        applicationProvider.get(),
        modelProvider.get(),
        viewProvider.get());
    // Injection runs after the constructor returns, so injected fields are not yet set inside the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<OrderDetailPresenter> create(
      MembersInjector<OrderDetailPresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<OrderDetailModel> modelProvider,
      Provider<OrderDetailView> viewProvider) {
    return new ActivityPresenterFactory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
  }
}
