/*
 * Retrofit interface for the booking schedule: two calls under InsHome read dates and time slots,
 * and one under InsInput deletes a time slot; all post the caller's map as URL-encoded form
 * fields.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.BookTimeBean;
import com.lorriro.mentor.mvp.model.entity.CalendarBean;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BookScheduleService {
    /**
     * The leading slash in each path makes Retrofit resolve it against the host of the base URL,
     * replacing any path the base URL has.
     */
    @FormUrlEncoded
    @POST("/InsHome/bookDateList")
    Observable<HttpRes<CalendarBean>> bookDateList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/InsHome/bookTimeList")
    Observable<HttpRes<BookTimeBean>> bookTimeList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/InsInput/delBookTime")
    Observable<HttpRes<EmptyBean>> delBookTime(@FieldMap Map<String, String> map);
}
