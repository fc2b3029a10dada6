/*
 * Retrofit interface for the instructor profile: it reads user info, updates it either as form
 * fields or as a multipart body, and uploads an avatar as a multipart part.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.PersonalInfoBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface UserInfoService {
    @FormUrlEncoded
    @POST("/InsHome/user")
    Observable<HttpRes<PersonalInfoBean>> getUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/InsInput/updateUser")
    Observable<HttpRes<EmptyBean>> updateUser(@FieldMap Map<String, String> map);

    /**
     * Posts to the same path as updateUser but as multipart/form-data: ticket, instructor_id and
     * introduce are fixed named parts, and each params entry adds a part named by its key.
     */
    @Multipart
    @POST("/InsInput/updateUser")
    Observable<HttpRes<EmptyBean>> updateUserMultipart(@Part("ticket") RequestBody ticket,
                                                              @Part("instructor_id") RequestBody instructorId,
                                                              @Part("introduce") RequestBody introduce,
                                                              @PartMap Map<String, RequestBody> params
    );

    /**
     * The file part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own form-data name and file name.
     */
    @Multipart
    @POST("/InsInput/updateAvatar")
    Observable<HttpRes<EmptyBean>> updateAvatar(@Part("ticket") RequestBody ticket,
                                               @Part("instructor_id") RequestBody instructorId,
                                               @Part MultipartBody.Part files);
}
