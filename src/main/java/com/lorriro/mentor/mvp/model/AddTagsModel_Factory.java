/*
 * Dagger factory producing a new AddTagsModel per get() call from the current values of its
 * activity and application providers.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTagsModel_Factory implements Factory<AddTagsModel> {
  private final Provider<BaseActivity> contextProvider;
  private final Provider<BaseApplication> applicationProvider;

  public AddTagsModel_Factory(Provider<BaseActivity> contextProvider,
      Provider<BaseApplication> applicationProvider) {
    // Asserts fire only with assertions enabled, so without them a null provider is stored and
    // fails at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddTagsModel get() {
    return new AddTagsModel(
        contextProvider.get(), applicationProvider.get());
  }

  /**
   * Returns the same kind of factory the constructor builds.
   */
  public static Factory<AddTagsModel> create(
      Provider<BaseActivity> contextProvider,
      Provider<BaseApplication> applicationProvider) {
    return new AddTagsModel_Factory(contextProvider, applicationProvider);
  }
}
