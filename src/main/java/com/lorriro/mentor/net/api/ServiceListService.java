/*
 * Retrofit interface with one call that posts the caller's map as form fields to the service list
 * endpoint and returns an Observable of HttpRes<ServiceListBean>.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.ServiceListBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ServiceListService {
    @FormUrlEncoded
    @POST("/InsHome/serviceList")
    Observable<HttpRes<ServiceListBean>> serviceList(@FieldMap Map<String, String> map);
}
