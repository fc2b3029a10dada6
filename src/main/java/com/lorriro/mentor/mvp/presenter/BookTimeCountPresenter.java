/*
 * Runs a login request and records its outcome. login saves the typed number in the mobile field,
 * shows loading, then subscribes to the model's login stream through consumers built around this
 * presenter. handleResult and handleError both hide loading. handleResult then either shows the
 * server's message or saves the account data and tells the view. The mobile field is state shared
 * by login and handleResult, so a result is only meaningful after login has run.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.LoginContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.LoginBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The login presenter (the name its factory gives it). On success it stores the account id, the
 * account number typed and whether the account is open, then hands on to the view.
 */
public class BookTimeCountPresenter extends BasePresenter<LoginContract.LoginModel, LoginContract.LoginView> {
    private BaseActivity activity;
    private BaseApplication application;
    private LoginContract.LoginModel model;
    private LoginContract.LoginView view;
    /**
     * The account number of the latest login, stored as the mobile once the server accepts it.
     */
    private String mobile;

    public BookTimeCountPresenter(BaseActivity activity,
                                  BaseApplication application,
                                  LoginContract.LoginModel model,
                                  LoginContract.LoginView view) {
        super();
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }

    /**
     * The number is kept before the request so that handleResult can store what was typed once the
     * server accepts it. The password is not kept anywhere.
     */
    public void login(String mobile, String password) {
        this.mobile = mobile;
        view.showLoading();
        // The request runs on an IO thread and results come back on the main thread, so the
        // handlers can touch views. bindUntilEvent(DESTROY) ends the subscription when the
        // activity is destroyed, so no handler runs after the screen is gone.
        model.login(mobile, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(BookTimeResultConsumer.create(this), BookTimeErrorConsumer.create(this));
    }

    /**
     * Package-private for BookTimeResultConsumer. A non-zero return code shows the server's
     * description and leaves the screen open.
     */
    void handleResult(HttpRes res) {
        // Loading is hidden first so that it goes away on both the failure branch and the success
        // branch.
        view.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.showToast(res.getReturnDesc());
            return;
        }
        // On code 0 the data is expected to be a LoginBean. All three prefs writes finish before
        // loginSuccess, so they are stored by the time the view moves on.
        LoginBean bean = (LoginBean) res.getReturnData();
        UserPrefs.saveAccountId(activity, bean.instructor_id);
        UserPrefs.saveMobile(activity, mobile);
        UserPrefs.saveIsOpen(activity, bean.open);
        view.loginSuccess();
    }

    /**
     * Any thrown error, such as a network failure, shows one fixed message and hides loading.
     * Nothing is saved and the view is not told of success.
     */
    void handleError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        view.hideLoading();
    }
}
