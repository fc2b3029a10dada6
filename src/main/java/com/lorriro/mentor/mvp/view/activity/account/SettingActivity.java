/*
 * Shows the settings screen with entries for personal info, changing the password and logging out.
 * Taps on the entries reach click, which opens the matching screen or, for logout, shows a
 * confirmation dialog with this activity as its button listener. Confirming in onClick clears the
 * saved account, logs out of the chat service, opens the login screen, posts a KickOutEvent and
 * closes this screen.
 */
package com.lorriro.mentor.mvp.view.activity.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriro.mentor.R;
import com.lorriro.mentor.bus.event.KickOutEvent;
import com.lorriro.mentor.custom.view.DialogHelper;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.base.BaseSingleActivity;
import com.lorriro.mentor.mvp.view.activity.info.PersonalInfoActivity;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.im.util.NimUtil;

public class SettingActivity extends BaseSingleActivity implements View.OnClickListener {
    /**
     * This lets any BaseActivity launch the settings screen without building the Intent itself.
     */
    public static void start(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));
    }

    /**
     * The field is package-private so the binding class in this package can assign it.
     */
    @BindView(R.id.tv_personal_info)
    TextView mTvPersonalInfo;
    @BindView(R.id.tv_modify_password)
    TextView mTvModifyPassword;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    /**
     * Holds the dialog from the latest logout tap. onClick dereferences it, so its buttons assume
     * a logout tap came first.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        // Binding must follow setContentView, because the views are looked up in the content set
        // just before.
        ButterKnife.bind(this);
    }

    @Override
    public void onContentViewSet() {
        super.onContentViewSet();
        titleView.setText("设置");
    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.tv_personal_info, R.id.tv_modify_password, R.id.tv_logout})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_personal_info:
                PersonalInfoActivity.start(this);
                break;
            case R.id.tv_modify_password:
                FindPasswordActivity.start(this);
                break;
            case R.id.tv_logout:
                dialog = DialogHelper.showConfirmDialog("确定退出","退出","取消",this,this);
                break;
        }
    }

    // Buttons of the logout confirmation dialog
    @Override
    public void onClick(View v) {
        // Only the confirm dialog's two button ids are handled; any other view passed here is
        // ignored.
        switch (v.getId()) {
            case R.id.tv_cancel_btn:
                dialog.dismiss();
                break;
            case R.id.tv_confrim_btn:
                UserPrefs.saveAccountId(this, "");
                NimUtil.logoutNim();
                LoginActivity.start(this);
                postEvent(new KickOutEvent(2));
                finish();
                dialog.dismiss();
                break;
        }
    }
}
