/*
 * Retrofit interface with one call that posts the caller's map as form fields to the order list
 * endpoint, emitting the parsed HttpRes<OrderListBean>.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.OrderListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderListService {
    @FormUrlEncoded
    @POST("/InsHome/orderList")
    Observable<HttpRes<OrderListBean>> orderList(@FieldMap Map<String, String> map);
}
