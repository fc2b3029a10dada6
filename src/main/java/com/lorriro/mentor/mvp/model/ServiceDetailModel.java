/*
 * Fetches one service's details. request puts the stored token and the given service id into a map
 * and returns the observable from the service detail endpoint. The activity context is used only
 * to read the stored token.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.ServiceDetailContract;
import com.lorriro.mentor.mvp.model.entity.ServiceDetailBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.ServiceDetailService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ServiceDetailModel implements ServiceDetailContract.ServiceDetailModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    public ServiceDetailModel(BaseActivity context, BaseApplication application) {
        this.mContext = context;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<HttpRes<ServiceDetailBean>> request(String serviceId) {
        ServiceDetailService service = RetrofitClient.INSTANCE.getRetrofit().create(ServiceDetailService.class);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserPrefs.getToken(mContext));
        map.put("service_id", serviceId);
        return service.serviceInfo(map);
    }
}
