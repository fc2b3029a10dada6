/*
 * Login screen that passes the typed account number and password to BookTimeCountPresenter. That
 * presenter is injected when initView builds LoginComponent with this activity. When the presenter
 * reports success, loginSuccess runs. The forget-password link saves any typed number through
 * UserPrefs before opening FindPasswordActivity, because that screen shows only the stored mobile.
 */
package com.lorriro.mentor.mvp.view.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.lorriro.mentor.di.component.LoginComponent;
import com.lorriro.mentor.di.module.ActivityModule;
import com.lorriro.mentor.di.module.LoginModule;
import com.lorriro.mentor.mvp.contract.LoginContract;
import com.lorriro.mentor.mvp.presenter.BookTimeCountPresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.index.IndexActivity;
import com.lorriro.mentor.utils.UserPrefs;

/**
 * Logs in with the account number and password; on success opens the home screen and closes.
 */
public class LoginActivity extends BaseActivity<LoginContract.LoginView, BookTimeCountPresenter>
        implements LoginContract.LoginView {
    /**
     * Bound by ButterKnife from activity_login_layout.
     */
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.cetv_account_number)
    ClearEditTextViewInLogin mCetvAccountNumber;
    @BindView(R.id.cetv_password)
    ClearEditTextViewInLogin mCetvPassword;
    @BindView(R.id.iv_show_password)
    ImageView mIvShowPassword;
    @BindView(R.id.fl_show_password)
    FrameLayout mFlShowPassword;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;

    /**
     * false means the password is masked. showHidePwd flips it on each tap.
     */
    private boolean showPassword;

    /**
     * Starts with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // toolbarTitle comes from BaseActivity and is set after the layout is in place.
        toolbarTitle.setText("登录");
    }

    @Override
    public void initView() {
        // The cast requires the app's Application to be a BaseApplication.
        AppComponent appComponent = ((BaseApplication) getApplication()).getAppComponent();
        LoginComponent.builder()
                .appComponent(appComponent)
                .activityModule(new ActivityModule(this))
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @OnClick(R.id.btn_login)
    void login() {
        // The account number is trimmed and the password is sent as typed. Empty fields are not
        // checked here and reach the presenter as they are.
        presenter.login(mCetvAccountNumber.getText().toString().trim(), mCetvPassword.getText().toString());
    }

    /**
     * Switches the password between shown and hidden, keeping the cursor at its end.
     */
    @OnClick(R.id.fl_show_password)
    void showHidePwd() {
        showPassword = !showPassword;
        mCetvPassword.setTransformationMethod(showPassword ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        mIvShowPassword.setImageResource(showPassword ? R.drawable.icon_show_password : R.drawable.icon_hide_password);
        mCetvPassword.setSelection(mCetvPassword.length());
    }

    @OnClick(R.id.tv_forget_password)
    void forgetPassword() {
        // The reset path reads the stored mobile: a typed account number is stored as a login does.
        String mobile = mCetvAccountNumber.getText().toString().trim();
        // An empty field leaves the earlier stored mobile in place, so the reset screen then shows
        // the last saved number.
        if (!mobile.isEmpty()) {
            UserPrefs.saveMobile(this, mobile);
        }
        FindPasswordActivity.start(this);
    }

    @Override
    public void loginSuccess() {
        // Finishing after starting IndexActivity takes login off the back stack, so back does not
        // return to it.
        IndexActivity.start(this);
        finish();
    }
}
