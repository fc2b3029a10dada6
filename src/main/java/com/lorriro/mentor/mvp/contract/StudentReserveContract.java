/*
 * Bookings are fetched a page at a time, filtered by status, and shown as rows, the total, the
 * empty state or the error state. The model also opens and closes a booking's video room, each
 * request wrapped in HttpRes.
 */
package com.lorriro.mentor.mvp.contract;

import com.lorriro.mentor.mvp.model.HttpRes;
import com.lorriro.mentor.mvp.model.base.IModel;
import com.lorriro.mentor.mvp.model.entity.CloseRoomBean;
import com.lorriro.mentor.mvp.model.entity.RoomIdBean;
import com.lorriro.mentor.mvp.model.entity.StudentReserveBean;
import com.lorriro.mentor.mvp.view.base.BaseView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Student bookings: the paged list of one status, and entering and leaving a booking's video room.
 */
public interface StudentReserveContract {

    interface StudentReserveView extends BaseView {
        /**
         * Receives one page of rows, already unwrapped from the StudentReserveBean answer.
         */
        void showReserves(List<StudentReserveBean.ListEntity> data);

        /** Takes the total number of bookings of the status, for paging. */
        void setTotalCount(int count);

        /** Shows the empty state (no bookings). */
        void showEmptyView();

        void showErrorView();
    }

    interface StudentReserveModel extends IModel {
        /**
         * Both page and status are strings, and there is no page size argument, unlike the order
         * and service lists.
         */
        Observable<HttpRes<StudentReserveBean>> getReserveList(String page, String status);

        /**
         * Same three keys and the same RoomIdBean answer as the order detail room request.
         */
        Observable<HttpRes<RoomIdBean>> getRoomId(String accid, String detailId, String orderNum);

        /**
         * Takes only the room id to close; the order is not needed.
         */
        Observable<HttpRes<CloseRoomBean>> closeRoom(String roomId);
    }
}
