/*
 * Retrofit interface for notices: one call lists them, and two write calls under InsInput update a
 * message status or delete a notice, each replying with an EmptyBean payload.
 */
package com.lorriro.mentor.net.api;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.entity.EmptyBean;
import com.lorriro.mentor.mvp.model.entity.MessageBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NoticeService {
    /**
     * Every map entry becomes one form field; the interface itself fixes no keys.
     */
    @FormUrlEncoded
    @POST("/InsHome/noticeList")
    Observable<HttpRes<MessageBean>> noticeList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/InsInput/updateMsgStat")
    Observable<HttpRes<EmptyBean>> updateMsgStat(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/InsInput/delNotice")
    Observable<HttpRes<EmptyBean>> delNotice(@FieldMap Map<String, String> map);
}
