/*
 * Sends a request to add a bookable time slot. addBookTime packs the stored login token and
 * account id, together with the given start and end times, into a string map and returns the
 * Observable from the service call. The activity is used only to read those two values from
 * UserPrefs.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.AddBookTimeContract;
import com.lorriro.mentor.mvp.model.entity.AddBookTimeBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.AddBookTimeService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AddBookTimeModel implements AddBookTimeContract.AddBookTimeModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    /**
     * 构造方法，Dagger2通过该构造方法给Model对象提供参数
     */
    public AddBookTimeModel(BaseActivity context, BaseApplication application) {
        mContext = context;
        mApplication = application;
    }

    @Override
    public Observable<HttpRes<AddBookTimeBean>> addBookTime(String startTime, String endTime) {
        AddBookTimeService service = RetrofitClient.INSTANCE.getRetrofit().create(AddBookTimeService.class);
        Map<String, String> requestBody = new HashMap<>();
        // Token and id are read from UserPrefs on every call, so a later login is picked up
        // without rebuilding the model.
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        requestBody.put("start_time", startTime);
        requestBody.put("end_time", endTime);

        return service.addBookTime(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
