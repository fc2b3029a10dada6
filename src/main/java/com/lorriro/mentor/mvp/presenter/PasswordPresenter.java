/*
 * Drives the change-password screen: requestVerifyCode asks the server for a verification code,
 * and changePassword submits that code with a new password, both reporting to a
 * PasswordContract.PasswordView. Each entry point shows loading and then checks
 * DateUtils.isSessionExpired. When that returns true, it fetches a token from TokenFactory, stores
 * the token's expiry time and ticket in UserPrefs, and chains the real request with flatMap.
 * Otherwise it sends the request directly, and VerifyResultConsumer, VerifyErrorConsumer,
 * ChangePasswordResultConsumer and ChangePasswordErrorConsumer route the outcome to the
 * package-private on-handlers. All requests run on the io scheduler, call back on the main thread
 * and end when the activity is destroyed.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.PasswordContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.LoginBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.model.entity.VerifyCodeBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * @description: 密码presenter
 */
public class PasswordPresenter extends BasePresenter<PasswordContract.PasswordModel, PasswordContract.PasswordView> {
    /**
     * Used for the lifecycle binding and as the context when the account id is saved.
     */
    private BaseActivity activity;
    private BaseApplication application;
    private PasswordContract.PasswordModel model;
    private PasswordContract.PasswordView view;

    public PasswordPresenter(BaseActivity activity,
                             BaseApplication application,
                             PasswordContract.PasswordModel model,
                             PasswordContract.PasswordView view) {
        super();
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }

    /**
     * The verification code itself never reaches the view on either path; the user only sees a
     * toast about the outcome.
     */
    public void requestVerifyCode() {
        view.showLoading();
        if (DateUtils.isSessionExpired()) {
            requestVerifyCodeWithToken();
        } else {
            fetchVerifyCode();
        }
    }

    /**
     * The code and password are passed unchanged to model.changePassword on either path, and no
     * validation happens here.
     */
    public void changePassword(String code, String password) {
        view.showLoading();
        if (DateUtils.isSessionExpired()) {
            changePasswordWithToken(code, password);
        } else {
            submitChangePassword(code, password);
        }
    }

    private void requestVerifyCodeWithToken() {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<VerifyCodeBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<VerifyCodeBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
                        // Left null when the token call reports a nonzero code, so getVerifyCode
                        // is not requested in that case.
                        Observable<HttpRes<VerifyCodeBean>> observable = null;
                        if (tokenBeanHttpRes.getReturnCode() != 0) {
                            ToastUtils.showToast(tokenBeanHttpRes.getReturnDesc());
                        } else {
                            UserPrefs.saveOldTime(BaseApplication.context, tokenBeanHttpRes.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.context, tokenBeanHttpRes.getReturnData().ticket);
                            observable = model.getVerifyCode();
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<VerifyCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpRes<VerifyCodeBean> value) {
                        // Loading is hidden on every response first; code 0 only shows a toast
                        // telling the user to fill in the code within one minute.
                        view.hideLoading();
                        if (value.getReturnCode() != 0) {
                            ToastUtils.showToast(value.getReturnDesc());
                        } else {
                            ToastUtils.showToast("获取成功，请在一分钟内填写");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure gets a generic failure toast and the loading
                        // indicator is hidden; this screen has no refreshing state to stop.
                        ToastUtils.showToast("请求失败");
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void fetchVerifyCode() {
        // Direct path: VerifyResultConsumer sends results to onVerifyCodeResult, and
        // VerifyErrorConsumer sends failures to onVerifyCodeError.
        model.getVerifyCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(VerifyResultConsumer.create(this), VerifyErrorConsumer.create(this));
    }

    /**
     * Repeats the token path's onNext, so the user sees the same toasts whichever path ran.
     */
    void onVerifyCodeResult(HttpRes<VerifyCodeBean> t) {
        view.hideLoading();
        if (t.getReturnCode() != 0) {
            ToastUtils.showToast(t.getReturnDesc());
        } else {
            ToastUtils.showToast("获取成功，请在一分钟内填写");
        }
    }

    void onVerifyCodeError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        view.hideLoading();
    }

    private void submitChangePassword(String code, String password) {
        // Direct path for the password change; its two consumers call onChangePasswordResult and
        // onChangePasswordError.
        model.changePassword(code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ChangePasswordResultConsumer.create(this), ChangePasswordErrorConsumer.create(this));
    }

    /**
     * For a nonzero code it toasts the description and leaves the screen open. For code 0 it saves
     * the returned instructor_id as the account id, then shows the success toast and closes the
     * view.
     */
    void onChangePasswordResult(HttpRes<LoginBean> t) {
        view.hideLoading();
        if (t.getReturnCode() != 0) {
            ToastUtils.showToast(t.getReturnDesc());
            return;
        } else {
            // getReturnData() is read only on code 0, so a failed response with no data is never
            // dereferenced here.
            UserPrefs.saveAccountId(activity, t.getReturnData().instructor_id);
            ToastUtils.showToast("修改成功");
            view.close();
        }
    }

    /**
     * The throwable is not shown; the user gets the generic failure toast, and the screen stays
     * open.
     */
    void onChangePasswordError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        view.hideLoading();
    }

    /**
     * Same order as requestVerifyCodeWithToken: the token is saved first, then the password change
     * is sent with the given code and password.
     */
    private void changePasswordWithToken(String code, String password) {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<LoginBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<LoginBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
                        // Stays null when the token call fails, so the password change is not sent
                        // in that case.
                        Observable<HttpRes<LoginBean>> observable = null;
                        if (tokenBeanHttpRes.getReturnCode() != 0) {
                            ToastUtils.showToast(tokenBeanHttpRes.getReturnDesc());
                        } else {
                            UserPrefs.saveOldTime(BaseApplication.context, tokenBeanHttpRes.getReturnData().expireTime);
                            UserPrefs.saveToken(BaseApplication.context, tokenBeanHttpRes.getReturnData().ticket);
                            observable = model.changePassword(code, password);
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<LoginBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpRes<LoginBean> value) {
                        // Handles the response the same way as onChangePasswordResult: on code 0
                        // the instructor_id is saved, a success toast is shown and the view is
                        // closed.
                        view.hideLoading();
                        if (value.getReturnCode() != 0) {
                            ToastUtils.showToast(value.getReturnDesc());
                        } else {
                            UserPrefs.saveAccountId(activity, value.getReturnData().instructor_id);
                            ToastUtils.showToast("修改成功");
                            view.close();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user gets a failure toast and loading is hidden; the view stays
                        // open.
                        ToastUtils.showToast("请求失败");
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
