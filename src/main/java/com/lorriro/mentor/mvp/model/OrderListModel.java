/*
 * Supplies paged order data for the order list screen. request puts the stored token and
 * instructor account id, plus the page and page size, into a parameter map. It then returns the
 * observable from the order list endpoint for a caller to subscribe to. The activity context is
 * used to read those stored preferences.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.OrderListContract;
import com.lorriro.mentor.mvp.model.entity.OrderListBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.OrderListService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class OrderListModel implements OrderListContract.OrderListModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    public OrderListModel(BaseActivity context, BaseApplication application) {
        this.mContext = context;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<HttpRes<OrderListBean>> request(String page, String pageSize) {
        OrderListService service = RetrofitClient.INSTANCE.getRetrofit().create(OrderListService.class);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserPrefs.getToken(mContext));
        map.put("instructor_id", UserPrefs.getAccountId(mContext));
        map.put("page", page);
        map.put("size", pageSize);
        return service.orderList(map);
    }
}
