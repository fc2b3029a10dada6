/*
 * Builds each account request as a string map and sends it through an AccountService created from
 * the shared Retrofit client. Both calls read the ticket, account id and mobile from UserPrefs
 * with the screen as context, so they act for whatever account was last stored. The caller
 * supplies only the code and new password. The returned Observables go up unchanged for the
 * presenter to subscribe to.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.PasswordContract;
import com.lorriro.mentor.mvp.model.entity.LoginBean;
import com.lorriro.mentor.mvp.model.entity.VerifyCodeBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.AccountService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a verification code for the stored mobile and sets a new password with it. Both send
 * the stored ticket, instructor_id and mobile.
 */
public class FindPasswordModel implements PasswordContract.PasswordModel {
    /**
     * Used as the context for every UserPrefs read.
     */
    private BaseActivity mContext;
    private BaseApplication mApplication;

    /**
     * 构造方法，Dagger2通过该构造方法给Model对象提供参数
     */
    public FindPasswordModel(BaseActivity context, BaseApplication application) {
        mContext = context;
        mApplication = application;
    }

    @Override
    public Observable<HttpRes<VerifyCodeBean>> getVerifyCode() {
        // A new service proxy is created on each call; only the Retrofit instance is shared.
        AccountService service = RetrofitClient.INSTANCE.getRetrofit().create(AccountService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        // The mobile comes from storage, not from the form, so the code is sent to the stored
        // number.
        requestBody.put("mobile", UserPrefs.getMobile(mContext));

        return service.getCode(requestBody);
    }

    @Override
    public Observable<HttpRes<LoginBean>> changePassword(String code, String password) {
        AccountService service = RetrofitClient.INSTANCE.getRetrofit().create(AccountService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        requestBody.put("mobile", UserPrefs.getMobile(mContext));
        // The code and new password are added after the three shared keys and sent as typed; a
        // HashMap accepts null values, so nothing here rejects them.
        requestBody.put("code", code);
        requestBody.put("password", password);

        return service.setPwdSafe(requestBody);
    }

    /**
     * This model holds no subscriptions or resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
