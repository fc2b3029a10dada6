/*
 * Loads one service's detail and moves a view through loading, success, server-error and failure
 * states. loadDetail shows the loading state, then either obtains a token and chains the detail
 * request onto it, or requests the detail straight away. Both chains do network work on the io
 * scheduler, deliver on the Android main thread and stop when the activity is destroyed. On either
 * path, each response or error hides the loading state before showing a toast, the detail, or the
 * error view.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.ServiceDetailContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.ServiceDetailBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ServiceDetailPresenter extends BasePresenter<ServiceDetailContract.ServiceDetailModel, ServiceDetailContract.ServiceDetailView> {
    private BaseActivity activity;
    private BaseApplication application;
    private ServiceDetailContract.ServiceDetailModel model;
    private ServiceDetailContract.ServiceDetailView view;

    public ServiceDetailPresenter(BaseActivity activity, BaseApplication application, ServiceDetailContract.ServiceDetailModel model, ServiceDetailContract.ServiceDetailView view) {
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }

    /**
     * The id is passed unchanged to model.request on either path.
     */
    public void loadDetail(final String id) {
        this.view.showLoading();
        // Fetch a fresh token first when required, otherwise request directly
        if (DateUtils.isSessionExpired()) {
            loadDetailWithToken(id);
        } else {
            loadDetailWithoutToken(id);
        }
    }

    private void loadDetailWithToken(final String id) {
        // flatMap delays model.request until the token response arrives, so the detail request is
        // only issued after the new expiry time and ticket are written to UserPrefs.
        TokenFactory.INSTANCE.getTokenObservable().flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<ServiceDetailBean>>>() {
            @Override
            public ObservableSource<HttpRes<ServiceDetailBean>> apply(HttpRes<TokenBean> responseInfo) {
                return requestDetailWithToken(responseInfo);
            }

            public ObservableSource<HttpRes<ServiceDetailBean>> requestDetailWithToken(HttpRes<TokenBean> response) {
                // A non-zero return code means the token call failed: its description is shown as
                // a toast and no detail request is built.
                if (response.getReturnCode() != 0) {
                    ToastUtils.show(response.getReturnDesc());
                    return null;
                }
                UserPrefs.saveOldTime(BaseApplication.context, response.getReturnData().expireTime);
                UserPrefs.saveToken(BaseApplication.context, response.getReturnData().ticket);
                return model.request(id);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<ServiceDetailBean>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from both the token call and the detail call end here, so either
                        // failure shows the same toast and the error view.
                        ToastUtils.show("请求失败");
                        view.hideLoading();
                        view.showErrorView();
                    }

                    @Override
                    public void onNext(HttpRes<ServiceDetailBean> responseInfo) {
                        handleResponse(responseInfo);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    // A non-zero return code only shows the server's description, so the view is
                    // left with loading hidden but neither the detail nor the error view shown.
                    public void handleResponse(HttpRes<ServiceDetailBean> response) {
                        view.hideLoading();
                        if (response.getReturnCode() != 0) {
                            ToastUtils.show(response.getReturnDesc());
                        } else {
                            showServiceDetail(response.getReturnData());
                        }
                    }
                });
    }

    /**
     * The adapter consumers route the result to handleDetailResponse and handleDetailError, which
     * give the same outcomes as the inline observer on the token path.
     */
    private void loadDetailWithoutToken(final String id) {
        model.request(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ServiceDetailResponseConsumer.create(this),
                        ServiceDetailErrorConsumer.create(this));
    }

    /**
     * Package-private so ServiceDetailResponseConsumer can call it; the raw payload is cast to
     * ServiceDetailBean only on a zero return code.
     */
    void handleDetailResponse(HttpRes response) {
        view.hideLoading();
        if (response.getReturnCode() != 0) {
            ToastUtils.show(response.getReturnDesc());
        } else {
            showServiceDetail((ServiceDetailBean) response.getReturnData());
        }
    }

    /**
     * The throwable is never inspected, so every kind of failure gets the same toast and error
     * view.
     */
    void handleDetailError(Throwable throwable) {
        ToastUtils.show("请求失败");
        view.hideLoading();
        view.showErrorView();
    }

    private void showServiceDetail(ServiceDetailBean data) {
        this.view.showServiceDetail(data);
    }
}
