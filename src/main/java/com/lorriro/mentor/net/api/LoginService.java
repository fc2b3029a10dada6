/*
 * Retrofit interface whose single call posts the login form fields from the caller's map and
 * returns an Observable of the parsed HttpRes<LoginBean>.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.LoginBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {
    @FormUrlEncoded
    @POST("/InsAccount/login")
    Observable<HttpRes<LoginBean>> login(@FieldMap Map<String, String> map);

}
