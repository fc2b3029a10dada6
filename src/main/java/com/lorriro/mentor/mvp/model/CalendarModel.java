/*
 * Backs the booking calendar with three requests to one schedule service: requestDate fetches the
 * list of dates, requestBookTime fetches the time slots for one date, and deleteBookTime removes
 * one slot by id. Each call builds a new service proxy and a map that starts with the stored token
 * under "ticket" and the account id under "instructor_id", then adds its own key. The methods keep
 * no state between calls, so they can be issued in any order.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.BookTimeContract;
import com.lorriro.mentor.mvp.model.entity.BookTimeBean;
import com.lorriro.mentor.mvp.model.entity.CalendarBean;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.BookScheduleService;
import com.lorriro.mentor.utils.UserPrefs;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CalendarModel implements BookTimeContract.BookTimeModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    /**
     * 构造方法，Dagger2通过该构造方法给Model对象提供参数
     */
    public CalendarModel(BaseActivity context, BaseApplication application) {
        mContext = context;
        mApplication = application;
    }

    @Override
    public Observable<HttpRes<CalendarBean>> requestDate() {
        BookScheduleService service = RetrofitClient.INSTANCE.getRetrofit().create(BookScheduleService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));

        return service.bookDateList(requestBody);
    }

    @Override
    public Observable<HttpRes<BookTimeBean>> requestBookTime(String date) {
        BookScheduleService service = RetrofitClient.INSTANCE.getRetrofit().create(BookScheduleService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        // The date string is passed through unchanged, so its format must already match what the
        // server expects.
        requestBody.put("date", date);

        return service.bookTimeList(requestBody);
    }

    @Override
    public Observable<HttpRes<EmptyBean>> deleteBookTime(String timeId) {
        BookScheduleService service = RetrofitClient.INSTANCE.getRetrofit().create(BookScheduleService.class);
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("ticket", UserPrefs.getToken(mContext));
        requestBody.put("instructor_id", UserPrefs.getAccountId(mContext));
        // timeId is sent as given; nothing here checks that it belongs to a slot returned by
        // requestBookTime.
        requestBody.put("time_id", timeId);

        return service.delBookTime(requestBody);
    }

    @Override
    public void onDestroy() {

    }
}
