/*
 * Retrofit interface with two form-encoded POST calls: the index fetch under InsHome and a
 * register call under NeteaseIM that yields a NimAccountBean; both send the caller's map as
 * fields.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.IndexBean;
import com.lorriro.mentor.mvp.model.entity.NimAccountBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IndexService {
    @FormUrlEncoded
    @POST("/InsHome/index")
    Observable<HttpRes<IndexBean>> index(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/NeteaseIM/register")
    Observable<HttpRes<NimAccountBean>> register(@FieldMap Map<String, String> options);
}
