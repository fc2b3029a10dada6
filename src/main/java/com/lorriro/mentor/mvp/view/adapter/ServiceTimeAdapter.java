/*
 * Binds each service of an order detail to one row of name, time with hours, and status text.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.model.entity.OrderDetailBean;
import com.lorriro.mentor.mvp.view.adapter.base.BaseRecyclerAdapter;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

/**
 * The service times of an order: each service's name, time, hours and status.
 */
public class ServiceTimeAdapter extends BaseRecyclerAdapter<OrderDetailBean.ServicesEntity> {

    public ServiceTimeAdapter(Context context, List<OrderDetailBean.ServicesEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * The time line joins service_time and hours in full-width brackets, so "9:00" and "2" give
     * "9:00（2小时）". status_text is shown as received.
     */
    @Override
    public void convert(ItemViewHolder holder, OrderDetailBean.ServicesEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
        ((TextView) holder.getView(R.id.tv_time)).setText(item.service_time + "（" + item.hours + "小时）");
        ((TextView) holder.getView(R.id.tv_status)).setText(item.status_text);
    }
}
