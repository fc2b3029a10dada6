/*
 * Loads the home screen's index data and the user's NIM account, and reports the results to an
 * IndexContract.IndexView. getIndexData and getNimAccount first ask DateUtils.isSessionExpired.
 * When it returns true, they fetch a token from TokenFactory, store its ticket and expiry time in
 * UserPrefs, and chain the model request with flatMap; otherwise they call the model at once.
 * Every request runs on the io scheduler, calls back on the Android main thread and is bound to
 * the activity, so it is disposed when the activity is destroyed. HomeDataConsumer delivers direct
 * index results to onIndexDataResult.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.IndexContract;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.IndexBean;
import com.lorriro.mentor.mvp.model.entity.NimAccountBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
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
 * @description: 首页presenter
 */
public class HomePresenter extends BasePresenter<IndexContract.IndexModel, IndexContract.IndexView> {
    /**
     * The activity whose DESTROY event ends every subscription made here through bindUntilEvent.
     */
    private BaseActivity activity;
    private BaseApplication application;
    /**
     * The source of both the index request and the NIM account request.
     */
    private IndexContract.IndexModel model;
    private IndexContract.IndexView view;

    /**
     * Only stores its arguments; nothing is requested until getIndexData or getNimAccount is
     * called.
     */
    public HomePresenter(BaseActivity activity,
                         BaseApplication application,
                         IndexContract.IndexModel model,
                         IndexContract.IndexView view) {
        super();
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.view = view;
    }

    /**
     * 获取并加载首页数据
     */
    public void getIndexData() {
        // The indicator is shown before the path is chosen; the success handlers and the token
        // path's onError hide it again.
        view.showLoading();
        // An expired session needs a fresh token stored before the index request; otherwise the
        // model request is sent with no token round trip.
        if (DateUtils.isSessionExpired()) {
            loadDataWithToken();
        } else {
            loadDataDirect();
        }
    }

    private void loadDataWithToken() {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap(new Function<HttpRes<TokenBean>, ObservableSource<HttpRes<IndexBean>>>() {
                    @Override
                    public ObservableSource<HttpRes<IndexBean>> apply(HttpRes<TokenBean> tokenBeanHttpRes) {
                        // Stays null when the token response carries a nonzero code, so in that
                        // case no index request is built.
                        Observable<HttpRes<IndexBean>> observable = null;
                        // A return code of 0 means success in every response this presenter
                        // checks; any other code shows the server's returnDesc as a toast.
                        if(tokenBeanHttpRes.getReturnCode() != 0) {
                            ToastUtils.showToast(tokenBeanHttpRes.getReturnDesc());
                        } else {
                            // The ticket before the time: getNimAccount, running at once, sees a live
                            // session only once the ticket it will read is saved.
                            UserPrefs.saveToken(BaseApplication.context, tokenBeanHttpRes.getReturnData().ticket);
                            UserPrefs.saveOldTime(BaseApplication.context, tokenBeanHttpRes.getReturnData().expireTime);
                            observable = model.requestData();
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<IndexBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpRes<IndexBean> value) {
                        // Loading is hidden for both outcomes, before the return code is checked.
                        view.hideLoading();
                        if (value.getReturnCode() != 0) {
                            ToastUtils.showToast(value.getReturnDesc());
                        } else {
                            view.showIndex(value.getReturnData());
                        }
                    }

                    // A failed index load also stops the refresh, the same as onIndexDataError.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("请求失败");
                        view.hideLoading();
                        view.stopRefreshing();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadDataDirect() {
        // Valid session: the index request goes out directly, and HomeDataConsumer routes its
        // results to onIndexDataResult.
        model.requestData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(HomeDataConsumer.create(this), AddBookErrorConsumer.create(this));
    }

    /**
     * Handles a result the same way as the token path's onNext: it hides loading, then toasts the
     * description for a nonzero code or passes the IndexBean to showIndex for code 0.
     */
    void onIndexDataResult(HttpRes<IndexBean> t) {
        view.hideLoading();
        if (t.getReturnCode() != 0) {
            ToastUtils.showToast(t.getReturnDesc());
        } else {
            view.showIndex(t.getReturnData());
        }
    }

    /**
     * Shows a generic failure toast, hides loading and ends the view's refreshing state.
     */
    void onIndexDataError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        view.hideLoading();
        view.stopRefreshing();
    }

    /**
     * 获取当前用户的云信信息
     */
    public void getNimAccount() {
        // As in getIndexData, an expired session first fetches the ticket the request carries (home
        // asks for both at once, so without it the first request after a login went out with none).
        // There is no loading indicator; on success the view receives the account data.
        Observable<HttpRes<NimAccountBean>> request = !DateUtils.isSessionExpired()
                ? model.requestNimAccount()
                : TokenFactory.INSTANCE.getTokenObservable().flatMap(res -> {
                    // A failed token response only toasts its description, and no account request
                    // is built.
                    if (res.getReturnCode() != 0) {
                        ToastUtils.showToast(res.getReturnDesc());
                        return null;
                    }
                    UserPrefs.saveToken(BaseApplication.context, res.getReturnData().ticket);
                    UserPrefs.saveOldTime(BaseApplication.context, res.getReturnData().expireTime);
                    // The account request is built only after both the ticket and the expiry time
                    // are saved.
                    return model.requestNimAccount();
                });
        // Both branches of the conditional share the same thread scheduling and lifecycle binding.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(AddBookResultConsumer.create(this), AddBookErrorReporter.create(this));
    }

    /**
     * For a nonzero code it toasts the description and leaves the view unchanged; for code 0 it
     * passes the NimAccountBean to showNimAccount. Unlike the index handlers, it does not touch
     * the loading indicator.
     */
    void onNimAccountResult(HttpRes<NimAccountBean> t) {
        if (t.getReturnCode() != 0) {
            ToastUtils.showToast(t.getReturnDesc());
        } else {
            view.showNimAccount(t.getReturnData());
        }
    }

    /**
     * The error is not shown to the user; only the refresh is stopped.
     */
    void onNimAccountError(Throwable throwable) {
        view.stopRefreshing();
    }
}
