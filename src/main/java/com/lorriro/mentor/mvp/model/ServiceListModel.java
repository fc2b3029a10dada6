/*
 * Supplies paged service data for the service list screen. request fills a map with the stored
 * token and instructor account id plus the page and page size, and returns the observable from the
 * service list endpoint. The caller subscribes to that observable. The activity context is used to
 * read those stored preferences.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.ServiceListContract;
import com.lorriro.mentor.mvp.model.entity.ServiceListBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.ServiceListService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ServiceListModel implements ServiceListContract.ServiceListModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    public ServiceListModel(BaseActivity context, BaseApplication application) {
        this.mContext = context;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<HttpRes<ServiceListBean>> request(String page, String pageSize) {
        ServiceListService service = RetrofitClient.INSTANCE.getRetrofit().create(ServiceListService.class);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserPrefs.getToken(mContext));
        map.put("instructor_id", UserPrefs.getAccountId(mContext));
        map.put("page", page);
        map.put("size", pageSize);
        return service.serviceList(map);
    }
}
