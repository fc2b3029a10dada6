/*
 * Retrofit interface with one call that posts the caller's map as form fields to the order info
 * endpoint and returns an Observable of HttpRes<OrderDetailBean>.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.OrderDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderDetailService {
    @FormUrlEncoded
    @POST("/InsHome/orderInfo")
    Observable<HttpRes<OrderDetailBean>> orderInfo(@FieldMap Map<String, String> map);
}
