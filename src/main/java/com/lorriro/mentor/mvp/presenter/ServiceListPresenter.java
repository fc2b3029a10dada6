/*
 * Loads one page of services and moves a view through loading, empty, list, server-error and
 * failure states. loadList shows the loading state, then either fetches a token and chains the
 * list request onto it, or requests the list directly. Both chains work on the io scheduler,
 * deliver on the Android main thread and end when the activity is destroyed. Both paths finish
 * with the same checks, ending in showList, a toast, or the error view.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.ServiceListContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.ServiceListBean;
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

public class ServiceListPresenter extends BasePresenter<ServiceListContract.ServiceListModel, ServiceListContract.ServiceListView> {
    private BaseActivity activity;
    private BaseApplication application;
    private ServiceListContract.ServiceListModel model;
    private ServiceListContract.ServiceListView view;

    public ServiceListPresenter(BaseActivity activity, BaseApplication application, ServiceListContract.ServiceListModel model, ServiceListContract.ServiceListView view) {
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }

    /**
     * page and size stay strings and reach model.request unchanged; no parsing or range check is
     * done here.
     */
    public void loadList(final String page, final String size) {
        this.view.showLoading();
        // Fetch a fresh token first when required, otherwise request directly
        if (DateUtils.isSessionExpired()) {
            loadListWithToken(page, size);
        } else {
            loadListWithoutToken(page, size);
        }
    }

    private void loadListWithToken(final String page, final String size) {
        // The list request is built inside flatMap, after the token response has been checked and
        // its expiry time and ticket saved to UserPrefs.
        TokenFactory.INSTANCE.getTokenObservable().flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<ServiceListBean>>>() {
            @Override
            public ObservableSource<HttpRes<ServiceListBean>> apply(HttpRes<TokenBean> responseInfo) {
                return requestListWithToken(responseInfo);
            }

            public ObservableSource<HttpRes<ServiceListBean>> requestListWithToken(HttpRes<TokenBean> response) {
                // On a non-zero return code the token error description is toasted and the list
                // request is never made.
                if (response.getReturnCode() != 0) {
                    ToastUtils.show(response.getReturnDesc());
                    return null;
                }
                UserPrefs.saveOldTime(BaseApplication.context, response.getReturnData().expireTime);
                UserPrefs.saveToken(BaseApplication.context, response.getReturnData().ticket);
                return model.request(page, size);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<ServiceListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpRes<ServiceListBean> responseInfo) {
                        handleResponse(responseInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Token and list failures both arrive here and share one outcome: the
                        // fixed failure toast, hidden loading, and the error view.
                        ToastUtils.show("请求失败");
                        view.hideLoading();
                        view.showErrorView();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Same checks as handleListResponse: a zero return code passes the payload to
                    // showList, and anything else only toasts the description.
                    public void handleResponse(HttpRes<ServiceListBean> response) {
                        view.hideLoading();
                        if (response.getReturnCode() != 0) {
                            ToastUtils.show(response.getReturnDesc());
                        } else {
                            showList(response.getReturnData());
                        }
                    }
                });
    }

    /**
     * data must be non-null since count is read directly. A count of 0 shows the empty view and
     * leaves the list untouched. Any other count, say 25, is set as the total, and data.list is
     * handed to the view as is.
     */
    private void showList(ServiceListBean data) {
        if (data.count == 0) {
            view.showEmptyView();
        } else {
            view.setTotalCount(data.count);
            view.setServiceList(data.list);
        }
    }

    private void loadListWithoutToken(String page, String size) {
        // Used when no token refresh is needed; the adapter consumers route results to
        // handleListResponse and handleListError.
        model.request(page, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ServiceListResponseConsumer.create(this),
                        ServiceListErrorConsumer.create(this));
    }

    /**
     * Package-private for ServiceListResponseConsumer; the raw payload is cast to ServiceListBean
     * only when the return code is 0.
     */
    void handleListResponse(HttpRes response) {
        view.hideLoading();
        if (response.getReturnCode() != 0) {
            ToastUtils.show(response.getReturnDesc());
        } else {
            showList((ServiceListBean) response.getReturnData());
        }
    }

    /**
     * Package-private for ServiceListErrorConsumer; the throwable is ignored, so every error looks
     * the same to the user.
     */
    void handleListError(Throwable throwable) {
        ToastUtils.show("请求失败");
        view.hideLoading();
        view.showErrorView();
    }
}
