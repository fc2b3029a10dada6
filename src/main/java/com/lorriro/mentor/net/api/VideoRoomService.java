/*
 * Retrofit interface for video sessions: it lists booked services as a StudentReserveBean, starts
 * a video service whose reply is a RoomIdBean, and ends one with a CloseRoomBean reply.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;
import com.lorriro.mentor.mvp.model.entity.StudentReserveBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoRoomService {
    /**
     * Each call sends the caller's map unchanged as URL-encoded form fields.
     */
    @FormUrlEncoded
    @POST("/InsHome/bookServiceList")
    Observable<HttpRes<StudentReserveBean>> bookServiceList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/InsInput/pullVideoService")
    Observable<HttpRes<RoomIdBean>> pullVideoService(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/InsInput/offVideoService")
    Observable<HttpRes<CloseRoomBean>> offVideoService(@FieldMap Map<String, String> map);
}
