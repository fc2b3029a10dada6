/*
 * Loads one page of orders into the list view and opens an order's detail screen. loadPage records
 * the page arguments and shows loading. When DateUtils reports the session expired, it first
 * fetches a token, stores its expire time and ticket in UserPrefs and only then calls
 * model.request; otherwise it requests directly. Both paths run the request on the io scheduler,
 * deliver on the main thread and stop when the activity is destroyed. A non-zero return code shows
 * its description as a toast, a zero code goes to showOrders, and a failure shows a toast and the
 * error view.
 */
package com.lorriro.mentor.mvp.presenter;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.OrderListContract.OrderListModel;
import com.lorriro.mentor.mvp.contract.OrderListContract.OrderListView;
import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.OrderListBean;
import com.lorriro.mentor.mvp.model.entity.TokenBean;
import com.lorriro.mentor.mvp.presenter.base.BasePresenter;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.mvp.view.activity.order.OrderDetailActivity;
import com.lorriro.mentor.net.TokenFactory;
import com.lorriro.mentor.utils.DateUtils;
import com.lorriro.mentor.utils.ToastUtils;
import com.lorriro.mentor.utils.UserPrefs;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class OrderListPresenter extends BasePresenter<OrderListModel, OrderListView> {
    private BaseActivity activity;
    private BaseApplication application;
    private OrderListModel model;
    private OrderListView orderView;
    /**
     * Held as strings and replaced by each loadPage call; the token path reads them when its
     * mapper runs, so it uses the latest values set.
     */
    private String pageIndex = "1";
    private String pageSize = "10";

    public OrderListPresenter(BaseActivity activity, BaseApplication application, OrderListModel model, OrderListView orderView) {
        this.activity = activity;
        this.application = application;
        this.model = model;
        this.orderView = orderView;
    }

    public void loadPage(String pageIndex, String pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        // Loading is hidden in onNext or onError of whichever request path runs.
        orderView.showLoading();
        if (DateUtils.isSessionExpired()) {
            requestOrdersWithToken();
        } else {
            requestOrders();
        }
    }

    private void requestOrdersWithToken() {
        TokenFactory.INSTANCE.getTokenObservable()
                .flatMap((Function<HttpRes<TokenBean>, ObservableSource<HttpRes<OrderListBean>>>) res -> {
                    if (res.getReturnCode() != 0) {
                        ToastUtils.showToast(res.getReturnDesc());
                        return null;
                    } else {
                        // Expire time and ticket are stored before model.request is called, so the
                        // order request is built after the new token is saved.
                        UserPrefs.saveOldTime(BaseApplication.context, res.getReturnData().expireTime);
                        UserPrefs.saveToken(BaseApplication.context, res.getReturnData().ticket);
                        return model.request(pageIndex, pageSize);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HttpRes<OrderListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpRes<OrderListBean> res) {
                        // Hidden before the code check, so both outcomes clear the loading state.
                        orderView.hideLoading();
                        if (res.getReturnCode() != 0) {
                            ToastUtils.showToast(res.getReturnDesc());
                            return;
                        } else {
                            showOrders(res.getReturnData());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("请求失败");
                        orderView.hideLoading();
                        orderView.showErrorView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showOrders(OrderListBean returnData) {
        // A count of 0 skips setTotalCount and showOrders.
        if (returnData.count == 0) {
            orderView.showEmptyView();
        } else {
            orderView.setTotalCount(returnData.count);
            orderView.showOrders(returnData.list);
        }
    }

    private void requestOrders() {
        // Same scheduling and lifecycle binding as the token path, without the refresh step.
        model.request(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(res -> handleOrderResponse(res),
                        throwable -> handleOrderError(throwable));
    }

    /**
     * Raw HttpRes, so the payload is cast to OrderListBean for showOrders.
     */
    private void handleOrderResponse(HttpRes res) {
        orderView.hideLoading();
        if (res.getReturnCode() != 0) {
            ToastUtils.showToast(res.getReturnDesc());
            return;
        } else {
            showOrders((OrderListBean) res.getReturnData());
        }
    }

    private void handleOrderError(Throwable throwable) {
        ToastUtils.showToast("请求失败");
        orderView.hideLoading();
        orderView.showErrorView();
    }

    /**
     * position must be a valid index into list, or list.get throws; only the entry's order_num is
     * passed to OrderDetailActivity.start.
     */
    public void openOrderDetail(List<OrderListBean.ListEntity> list, int position) {
        String order_num = list.get(position).order_num;
        OrderDetailActivity.start(activity, order_num);
    }
}
