/*
 * The view gets the loaded detail or an error state. The model also opens the archive itself
 * without returning anything. Its remaining requests, the detail and the opening and closing of
 * the video room, each come back wrapped in HttpRes.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;
import com.lorriro.mentor.mvp.model.entity.OrderDetailBean;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import io.reactivex.Observable;

/**
 * Order detail: the order, its archive file and the opening and closing of its video room.
 */
public interface OrderDetailContract {

    interface OrderDetailView extends BaseView {
        /**
         * Receives the whole detail in one bean; there is no separate call for partial updates.
         */
        void showOrderDetail(OrderDetailBean detail);

        void showErrorView();
    }

    interface OrderDetailModel extends IModel {
        Observable<HttpRes<OrderDetailBean>> request(String orderNum);

        /** Opens the archive file, downloading it into the order's folder first when needed. */
        void lookArchive(String fileUri, String orderNum);

        /**
         * Takes the same three keys as the student bookings model's getRoomId and answers with a
         * RoomIdBean.
         */
        Observable<HttpRes<RoomIdBean>> getRoomId(String accid, String detailId, String orderNum);

        /**
         * Needs only the room id, not the order number.
         */
        Observable<HttpRes<CloseRoomBean>> closeRoom(String roomId);
    }
}
