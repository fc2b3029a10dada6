/*
 * Binds SettingActivity's three text entries from its layout and sends taps on any of them to the
 * single click(View) method, which switches on the view id. The clicked views are kept here so
 * unbind can remove their listeners after clearing the activity's fields. unbind works once and
 * throws if called again.
 */
package com.lorriro.mentor.mvp.view.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  private View personalInfoView;

  private View modifyPasswordView;

  private View logoutView;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All three entries share one handler, so click must tell them apart by id. The description
    // text appears only in the exception raised if the id is missing or the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "field 'mTvPersonalInfo' and method 'click'");
    target.mTvPersonalInfo = Utils.castView(view, R.id.tv_personal_info, "field 'mTvPersonalInfo'", TextView.class);
    personalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "field 'mTvModifyPassword' and method 'click'");
    target.mTvModifyPassword = Utils.castView(view, R.id.tv_modify_password, "field 'mTvModifyPassword'", TextView.class);
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'click'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPersonalInfo = null;
    target.mTvModifyPassword = null;
    target.mTvLogout = null;

    // The listeners capture target, so detaching them keeps the views from holding the activity
    // after unbind.
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // Clearing target last is what makes a second unbind throw.
    this.target = null;
  }
}
