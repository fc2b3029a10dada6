/*
 * Retrofit interface with one call to the auth endpoint that returns a TokenBean; encoded = false
 * makes Retrofit URL-encode each key and value itself.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.TokenBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TokenService {

    @FormUrlEncoded
    @POST("/Auth/index")
    Observable<HttpRes<TokenBean>> authIndex(@FieldMap(encoded = false) Map<String, String> params);
}
