/*
 * Retrofit interface for account calls: each method posts the caller's map as URL-encoded form
 * fields and returns an Observable of the parsed reply wrapped in HttpRes.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.LoginBean;
import com.lorriro.mentor.mvp.model.entity.VerifyCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountService {
    @FormUrlEncoded
    @POST("/InsAccount/getCode")
    Observable<HttpRes<VerifyCodeBean>> getCode(@FieldMap Map<String, String> options);

    /**
     * Its reply is typed as LoginBean, the same payload that LoginService.login returns.
     */
    @FormUrlEncoded
    @POST("/InsAccount/setPwdSafe")
    Observable<HttpRes<LoginBean>> setPwdSafe(@FieldMap Map<String, String> map);
}
