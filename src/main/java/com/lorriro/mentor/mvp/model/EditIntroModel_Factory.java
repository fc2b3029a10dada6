/*
 * Dagger factory that constructs a new EditIntroModel on each get(), taking the activity and
 * application from its two providers.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditIntroModel_Factory implements Factory<EditIntroModel> {
  private final Provider<BaseActivity> contextProvider;
  private final Provider<BaseApplication> applicationProvider;

  public EditIntroModel_Factory(Provider<BaseActivity> contextProvider,
      Provider<BaseApplication> applicationProvider) {
    // These null checks are active only with assertions enabled; otherwise a null provider is kept
    // and fails in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EditIntroModel get() {
    return new EditIntroModel(
        contextProvider.get(), applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, returned as a Factory.
   */
  public static Factory<EditIntroModel> create(
      Provider<BaseActivity> contextProvider,
      Provider<BaseApplication> applicationProvider) {
    return new EditIntroModel_Factory(contextProvider, applicationProvider);
  }
}
