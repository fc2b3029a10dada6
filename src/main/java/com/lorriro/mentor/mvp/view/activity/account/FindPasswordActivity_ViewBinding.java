/*
 * Binds a FindPasswordActivity to its layout. The constructor finds each view by id in source,
 * stores it in the activity's fields and attaches click listeners. The verification-code and reset
 * buttons both call the activity's click(View), which must tell them apart by id. The
 * show-password frame calls showHidePwd instead. The three clickable views are also kept here, so
 * unbind can detach their listeners after it clears the activity's fields.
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

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> implements Unbinder {
  /**
   * This field is set to null by unbind, and a null value marks the binding as already cleared.
   */
  protected T target;

  private View getVerificationCodeView;

  private View showPasswordView;

  private View resetPasswordView;

  public FindPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // named class. The quoted text only feeds that error message.
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mCetvVerificationCode = Utils.findRequiredViewAsType(source, R.id.cetv_verification_code, "field 'mCetvVerificationCode'", ClearEditTextViewInLogin.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode' and method 'click'");
    target.mBtnGetVerificationCode = Utils.castView(view, R.id.btn_get_verification_code, "field 'mBtnGetVerificationCode'", Button.class);
    getVerificationCodeView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a fast double tap reaches target.click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'mBtnResetPassword' and method 'click'");
    target.mBtnResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'mBtnResetPassword'", Button.class);
    resetPasswordView = view;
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
    // A second unbind fails here rather than calling setOnClickListener on the view fields it
    // nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMobile = null;
    target.mCetvVerificationCode = null;
    target.mBtnGetVerificationCode = null;
    target.mCetvPassword = null;
    target.mIvShowPassword = null;
    target.mFlShowPassword = null;
    target.mBtnResetPassword = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;

    this.target = null;
  }
}
