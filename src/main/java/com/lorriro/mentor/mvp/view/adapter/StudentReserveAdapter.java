/*
 * Binds student bookings and wires each row's enter control to the shared RoomPresenter. context
 * is cast to Activity at tap time, so the adapter must be built with an Activity context. The
 * permission check runs on every tap. Without permission a tap only requests permissions, and the
 * user taps again once they are granted.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.model.entity.StudentReserveBean;
import com.lorriro.mentor.mvp.presenter.RoomPresenter;
import com.lorriro.mentor.mvp.view.adapter.base.ClickRecyclerAdapter;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;
import com.netease.nim.chatroom.demo.im.util.NimUtil;

import java.util.List;

/**
 * Rows of the student bookings: service, title, student and time. While a booking's room can be
 * entered (room_btn "1"), its enter control opens the room through the presenter, once the
 * audio/video permissions are granted.
 */
public class StudentReserveAdapter extends ClickRecyclerAdapter<StudentReserveBean.ListEntity> {
    /**
     * One presenter serves all rows. enterRoom receives the booking's pkid and order number.
     */
    private final RoomPresenter presenter;

    public StudentReserveAdapter(Context context, List<StudentReserveBean.ListEntity> dataList, int layoutId,
                                 RoomPresenter presenter) {
        super(context, dataList, layoutId);
        this.presenter = presenter;
    }

    @Override
    public void convert(ItemViewHolder holder, final StudentReserveBean.ListEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_service_name)).setText(item.service_name);
        ((TextView) holder.getView(R.id.tv_short_title)).setText(item.short_title);
        ((TextView) holder.getView(R.id.tv_student_name)).setText("用户姓名：" + item.student_name);
        ((TextView) holder.getView(R.id.tv_time)).setText(item.start_time + " - " + item.finish_time);
        View enter = holder.getView(R.id.tv_enter);
        // Any room_btn other than "1", null included, hides the control with GONE. The listener is
        // still attached but cannot be reached while the control is hidden.
        enter.setVisibility("1".equals(item.room_btn) ? View.VISIBLE : View.GONE);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NimUtil.checkPermission((Activity) context)) {
                    presenter.enterRoom(item.pkid, item.order_num);
                } else {
                    // Requesting permissions does not enter the room afterwards. The next tap
                    // checks again.
                    NimUtil.requestPermissions((Activity) context);
                }
            }
        });
    }
}
