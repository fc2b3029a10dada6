/*
 * Creates a new OrderListPresenter each time one is requested. The activity, application, model
 * and view come from their providers and go to the constructor, and the members injector then sets
 * injected fields on the result. Nothing is cached, and create is a static shortcut to the
 * constructor.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.OrderListContract.OrderListModel;
import com.lorriro.mentor.mvp.contract.OrderListContract.OrderListView;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderListPresenterFactory implements Factory {
  private final MembersInjector<OrderListPresenter> membersInjector;
  private final Provider<BaseActivity> activityProvider;
  private final Provider<BaseApplication> applicationProvider;
  private final Provider<OrderListModel> modelProvider;
  private final Provider<OrderListView> viewProvider;

  public OrderListPresenterFactory(
      MembersInjector<OrderListPresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<OrderListModel> modelProvider,
      Provider<OrderListView> viewProvider) {
    // Checked only when assertions are enabled; with them off the providers are stored unchecked.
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
  public OrderListPresenter get() {
    // No caching: each get() goes through createPresenter and returns a new presenter.
    return createPresenter();
  }

  public OrderListPresenter createPresenter() {
    // All four providers are called for each presenter, in constructor argument order.
    OrderListPresenter presenter =
    		new OrderListPresenter(
        activityProvider.get(),
        applicationProvider.get(),
        modelProvider.get(),
        viewProvider.get());
    // Field injection follows construction, so the constructor cannot rely on injected members.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<OrderListPresenter> create(
      MembersInjector<OrderListPresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<OrderListModel> modelProvider,
      Provider<OrderListView> viewProvider) {
    return new OrderListPresenterFactory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
  }
}
