/*
 * Dagger factory that builds a MessagePresenter from four providers. Each get() call creates a new
 * presenter from freshly provided values, then runs the members injector on it before returning,
 * so injected fields are set before anyone uses the instance.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.MessageContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MessagePresenterFactory implements Factory<MessagePresenter> {
  private final MembersInjector<MessagePresenter> membersInjector;
  private final Provider<BaseActivity> activityProvider;

  private final Provider<BaseApplication> applicationProvider;

  private final Provider<MessageContract.MessageModel> modelProvider;

  private final Provider<MessageContract.MessageView> viewProvider;

  public MessagePresenterFactory(
      MembersInjector<MessagePresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<MessageContract.MessageModel> modelProvider,
      Provider<MessageContract.MessageView> viewProvider) {
    // These null checks run only when assertions are enabled; with them off, the values are stored
    // unchecked.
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
  public MessagePresenter get() {
    // Nothing is cached: every call yields a new presenter.
    return newMessagePresenter();
  }

  public MessagePresenter newMessagePresenter() {
    // Arguments follow the constructor order: activity, application, model, view.
    MessagePresenter instance = new MessagePresenter(activityProvider.get(), applicationProvider.get(), modelProvider.get(), viewProvider.get());
    // Members are injected after construction, so the constructor itself cannot rely on injected
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creator returning the same factory the constructor builds, typed as the Factory
   * interface.
   */
  public static Factory<MessagePresenter> create(
       MembersInjector<MessagePresenter> membersInjector,
       Provider<BaseActivity> activityProvider,
       Provider<BaseApplication> applicationProvider,
       Provider<MessageContract.MessageModel> modelProvider,
       Provider<MessageContract.MessageView> viewProvider) {
    return new MessagePresenterFactory(membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
  }
}
