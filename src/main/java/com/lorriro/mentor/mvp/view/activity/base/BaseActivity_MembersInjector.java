/*
 * Fills the injectable members of a BaseActivity. injectMembers first hands the instance to the
 * injector for RxAppCompatActivity so inherited members are set, then stores a value from the
 * presenter provider into presenter. A fresh get call is made for every injected activity, so
 * whether activities share a presenter is up to the provider.
 */
package com.lorriro.mentor.mvp.view.activity.base;

import com.lorriro.mentor.mvp.presenter.base.MvpPresenter;
import com.lorriro.mentor.mvp.view.base.BaseView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivity_MembersInjector<V extends BaseView, P extends MvpPresenter> implements MembersInjector<BaseActivity<V, P>> {
  private final MembersInjector<RxAppCompatActivity> superMembersInjector;

  private final Provider<P> presenterProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<RxAppCompatActivity> superMembersInjector,
      Provider<P> presenterProvider) {
    // These asserts only run when the JVM has assertions enabled, so otherwise a null argument is
    // kept until injectMembers uses it.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseActivity<V, P> instance) {
    // A null instance is rejected before either injector step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static <V extends BaseView, P extends MvpPresenter> MembersInjector<BaseActivity<V, P>> create(
      MembersInjector<RxAppCompatActivity> superMembersInjector,
      Provider<P> presenterProvider) {
    return new BaseActivity_MembersInjector<V, P>(superMembersInjector, presenterProvider);
  }
}
