/*
 * Retrofit interface with one call that posts the caller's map as form fields to the service info
 * endpoint and returns an Observable of HttpRes<ServiceDetailBean>.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.ServiceDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ServiceDetailService {
    @FormUrlEncoded
    @POST("/InsHome/serviceInfo")
    Observable<HttpRes<ServiceDetailBean>> serviceInfo(@FieldMap Map<String, String> map);
}
