/*
 * Retrofit interface with one call that posts the caller's map as form fields to the add-book-time
 * endpoint and returns an Observable of the parsed HttpRes<AddBookTimeBean>.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.AddBookTimeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddBookTimeService {
    @FormUrlEncoded
    @POST("/InsInput/addBookTime")
    Observable<HttpRes<AddBookTimeBean>> addBookTime(@FieldMap Map<String, String> map);
}
