/*
 * Builds the login request as a two-entry string map and returns the Retrofit Observable
 * unchanged. The presenter subscribes to it and handles the LoginBean.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.LoginContract;
import com.lorriro.mentor.mvp.model.entity.LoginBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.LoginService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the account number and password; login needs no ticket.
 */
public class LoginModel implements LoginContract.LoginModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    /**
     * 构造方法，Dagger2通过该构造方法给Model对象提供参数
     */
    public LoginModel(BaseActivity context, BaseApplication application) {
        mContext = context;
        mApplication = application;
    }

    @Override
    public Observable<HttpRes<LoginBean>> login(String mobile, String password) {
        // Creates a LoginService proxy from the shared Retrofit instance on every call.
        LoginService service = RetrofitClient.INSTANCE.getRetrofit().create(LoginService.class);
        Map<String, String> requestBody = new HashMap<>();
        // The values go in exactly as given; a HashMap accepts null, so empty or null input is not
        // stopped here and any check must happen before this call.
        requestBody.put("mobile", mobile);
        requestBody.put("password", password);

        return service.login(requestBody);
    }

    /**
     * Holds no subscriptions or resources, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
