/*
 * Shows the mobile stored in UserPrefs and lets the user reset its password. One button asks the
 * presenter for a verification code. The other passes the trimmed code and the new password to the
 * presenter, which can end the screen through close. initView builds FindPasswordComponent with
 * this activity for both the activity module and the find-password module, and that fills
 * presenter. Clicks rely on this having run. The show-password toggle keeps its state in
 * showPassword and starts masked.
 */
package com.lorriro.mentor.mvp.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.custom.view.ClearEditTextViewInLogin;
import com.lorriro.mentor.di.component.AppComponent;
import com.lorriro.mentor.di.component.FindPasswordComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.FindPasswordModule;
import com.lorriro.mentor.mvp.contract.PasswordContract;
import com.lorriro.mentor.mvp.presenter.PasswordPresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.utils.UserPrefs;

/**
 * Resets the password of the stored mobile: asks for a verification code, then sends it with the
 * new password; closes on success.
 */
public class FindPasswordActivity extends BaseActivity<PasswordContract.PasswordView, PasswordPresenter>
        implements PasswordContract.PasswordView {
    /**
     * Bound by ButterKnife from activity_find_password_layout.
     */
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.cetv_verification_code)
    ClearEditTextViewInLogin mCetvVerificationCode;
    @BindView(R.id.btn_get_verification_code)
    Button mBtnGetVerificationCode;
    @BindView(R.id.cetv_password)
    ClearEditTextViewInLogin mCetvPassword;
    @BindView(R.id.iv_show_password)
    ImageView mIvShowPassword;
    @BindView(R.id.fl_show_password)
    FrameLayout mFlShowPassword;
    @BindView(R.id.btn_reset_password)
    Button mBtnResetPassword;

    /**
     * false means the password is masked. showHidePwd flips it on each tap.
     */
    private boolean showPassword;

    /**
     * Starts with no extras. The number shown comes from UserPrefs, so it must be saved before
     * this screen opens, as LoginActivity's forget-password link does.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbarTitle comes from BaseActivity and is set right after the layout. The mobile shown
        // is whatever was last saved to UserPrefs.
        setContentView(R.layout.activity_find_password_layout);
        toolbarTitle.setText("重置密码");
        mTvMobile.setText(UserPrefs.getMobile(this));
    }

    @Override
    public void initView() {
        // The cast requires the app's Application to be a BaseApplication.
        AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();
        FindPasswordComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .findPasswordModule(new FindPasswordModule(this))
                .build()
                .inject(this);
    }

    /**
     * One handler serves both buttons and chooses the action by view id.
     */
    @OnClick({R.id.btn_get_verification_code, R.id.btn_reset_password})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verification_code:
                presenter.requestVerifyCode();
                break;
            case R.id.btn_reset_password:
                // The code is trimmed but the password is sent as typed, so leading or trailing
                // spaces stay part of the new password.
                presenter.changePassword(mCetvVerificationCode.getText().toString().trim(),
                        mCetvPassword.getText().toString());
                break;
        }
    }

    /**
     * Switches the new password between shown and hidden, keeping the cursor at its end.
     */
    @OnClick(R.id.fl_show_password)
    void showHidePwd() {
        showPassword = !showPassword;
        mCetvPassword.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mIvShowPassword.setImageResource(showPassword ? R.drawable.icon_show_password : R.drawable.icon_hide_password);
        mCetvPassword.setSelection(mCetvPassword.length());
    }

    /**
     * Part of the view contract. Finishing returns to the screen that started this one.
     */
    @Override
    public void close() {
        finish();
    }
}
