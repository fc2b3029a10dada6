/*
 * Fills each order row's text views from an OrderListBean entry. The order number, student and
 * date each get a fixed label in front.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.model.entity.OrderListBean;
import com.lorriro.mentor.mvp.view.adapter.base.ClickRecyclerAdapter;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

/**
 * Rows of the course order list: service, order type, order number, student and order date.
 */
public class OrderListAdapter extends ClickRecyclerAdapter<OrderListBean.ListEntity> {

    public OrderListAdapter(Context context, List<OrderListBean.ListEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    /**
     * Fields are joined to their labels with string concatenation, so a null field shows as the
     * text "null" after its label.
     */
    @Override
    public void convert(ItemViewHolder holder, OrderListBean.ListEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_service_name)).setText(item.service_name);
        ((TextView) holder.getView(R.id.tv_order_type)).setText(item.order_type_txt);
        ((TextView) holder.getView(R.id.tv_order_id)).setText("订单编号：" + item.order_num);
        ((TextView) holder.getView(R.id.tv_student_name)).setText("用户姓名：" + item.student_name);
        ((TextView) holder.getView(R.id.tv_order_date)).setText("下单日期：" + item.order_time);
    }
}
