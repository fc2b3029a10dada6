/*
 * Connects a LoginActivity to its layout. The constructor finds each required view in source,
 * assigns it to the activity's fields and sets click listeners that call login, showHidePwd and
 * forgetPassword directly, so no handler needs an id check. unbind reverses this once: it clears
 * the activity's fields, detaches the three saved listeners and drops target.
 */
package com.lorriro.mentor.mvp.view.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.view.ClearEditTextViewInLogin;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View showPasswordView;

  private View forgetPasswordView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing btn_login reports both
    // uses in its exception.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginView = view;
    // The listener is debounced, so a rapid double tap on the login button invokes login only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    target.mCetvAccountNumber = Utils.findRequiredViewAsType(source, R.id.cetv_account_number, "field 'mCetvAccountNumber'", ClearEditTextViewInLogin.class);
    target.mCetvPassword = Utils.findRequiredViewAsType(source, R.id.cetv_password, "field 'mCetvPassword'", ClearEditTextViewInLogin.class);
    target.mIvShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_show_password, "field 'mIvShowPassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_show_password, "field 'mFlShowPassword' and method 'showHidePwd'");
    target.mFlShowPassword = Utils.castView(view, R.id.fl_show_password, "field 'mFlShowPassword'", FrameLayout.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHidePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'forgetPassword'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is non-null from construction until the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnLogin = null;
    target.mCetvAccountNumber = null;
    target.mCetvPassword = null;
    target.mIvShowPassword = null;
    target.mFlShowPassword = null;
    target.mTvForgetPassword = null;

    // Listeners are removed through the views saved here, because the activity's own fields were
    // nulled above.
    loginView.setOnClickListener(null);
    loginView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
