/*
 * Serves the student booking list and its video calls. getReserveList fetches a page of bookings
 * filtered by status. getRoomId and closeRoom open and close a video room through the same
 * VideoRoomService. Every request carries the stored token, and each method creates its own
 * service instance and returns the observable without subscribing.
 */
package com.lorriro.mentor.mvp.model;

import com.lorriro.mentor.app.BaseApplication;
import com.lorriro.mentor.mvp.contract.StudentReserveContract;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;
import com.lorriro.mentor.mvp.model.entity.StudentReserveBean;
import com.lorriro.mentor.mvp.view.activity.base.BaseActivity;
import com.lorriro.mentor.net.RetrofitClient;
import com.lorriro.mentor.net.api.VideoRoomService;
import com.lorriro.mentor.utils.UserPrefs;
import com.netease.nim.chatroom.demo.DemoCache;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class StudentReserveListModel implements StudentReserveContract.StudentReserveModel {
    private BaseActivity mContext;
    private BaseApplication mApplication;

    public StudentReserveListModel(BaseActivity context, BaseApplication application) {
        this.mContext = context;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<HttpRes<StudentReserveBean>> getReserveList(String page, String status) {
        VideoRoomService roomService = RetrofitClient.INSTANCE.getRetrofit().create(VideoRoomService.class);
        Map<String, String> param = new HashMap<>();
        param.put("ticket", UserPrefs.getToken(mContext));
        param.put("instructor_id", UserPrefs.getAccountId(mContext));
        param.put("page", page);
        param.put("status", status);
        return roomService.bookServiceList(param);
    }

    @Override
    public Observable<HttpRes<RoomIdBean>> getRoomId(String accid, String detailId, String orderNum) {
        VideoRoomService videoRoomService = RetrofitClient.INSTANCE.getRetrofit().create(VideoRoomService.class);
        Map<String, String> map = new HashMap<>();
        map.put("ticket", UserPrefs.getToken(mContext));
        map.put("accid", DemoCache.getAccount());
        map.put("detail_id", detailId);
        map.put("order_num", orderNum);
        return videoRoomService.pullVideoService(map);
    }

    @Override
    public Observable<HttpRes<CloseRoomBean>> closeRoom(String roomId) {
        VideoRoomService offService = RetrofitClient.INSTANCE.getRetrofit().create(VideoRoomService.class);
        Map<String, String> param = new HashMap<>();
        param.put("ticket", UserPrefs.getToken(mContext));
        param.put("accid", DemoCache.getAccount());
        param.put("instructor_id", UserPrefs.getAccountId(mContext));
        param.put("room_id", roomId);

        return offService.offVideoService(param);
    }
}
