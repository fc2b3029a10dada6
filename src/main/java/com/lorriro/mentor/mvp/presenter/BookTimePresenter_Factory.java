/*
 * Supplies Dagger with a BookTimePresenter built from an activity, an application, a
 * BookTimeContract model and a BookTimeContract view, each taken from its own provider.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.BookTimeContract;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Holds no presenter instance: every get() builds a fresh one and then injects its members.
 */
public final class BookTimePresenter_Factory implements Factory<BookTimePresenter> {
  private final MembersInjector<BookTimePresenter> membersInjector;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<BaseApplication> applicationProvider;

  private final Provider<BookTimeContract.BookTimeModel> modelProvider;

  private final Provider<BookTimeContract.BookTimeView> viewProvider;

  public BookTimePresenter_Factory(
      MembersInjector<BookTimePresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<BookTimeContract.BookTimeModel> modelProvider,
      Provider<BookTimeContract.BookTimeView> viewProvider) {
    // Assertions guard against null providers only when enabled at runtime; with them disabled,
    // nulls pass through without any check.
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
  public BookTimePresenter get() {
    BookTimePresenter presenter =
        new BookTimePresenter(
            activityProvider.get(),
            applicationProvider.get(),
            modelProvider.get(),
            viewProvider.get());
    // Member injection happens after construction, so fields it sets cannot be used from the
    // constructor.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<BookTimePresenter> create(
      MembersInjector<BookTimePresenter> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<BaseApplication> applicationProvider,
      Provider<BookTimeContract.BookTimeModel> modelProvider,
      Provider<BookTimeContract.BookTimeView> viewProvider) {
    // Static entry point equivalent to calling the constructor with the same five arguments.
    return new BookTimePresenter_Factory(
        membersInjector, activityProvider, applicationProvider, modelProvider, viewProvider);
  }
}
