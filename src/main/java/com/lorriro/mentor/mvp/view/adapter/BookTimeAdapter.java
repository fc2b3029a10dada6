/*
 * Binds one day's slots to rows and reports delete taps by adapter position. The listener is read
 * when a tap happens, not when the row is bound. A listener set after binding therefore still
 * works, and with none set a tap does nothing.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.model.entity.BookTimeBean;
import com.lorriro.mentor.mvp.view.adapter.base.BaseRecyclerAdapter;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

/**
 * The time slots of one day: each row shows its time range, whether it is booked, and a delete
 * control that hands the row's position to the OnItemDeleteListener.
 */
public class BookTimeAdapter extends BaseRecyclerAdapter<BookTimeBean.ListsEntity> {
    /**
     * Null until set. It is checked on every tap.
     */
    private OnItemDeleteListener onItemDeleteListener;

    public BookTimeAdapter(Context context, List<BookTimeBean.ListsEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * The time shows as start-end, so "09:00" and "10:00" give "09:00-10:00". Any status other
     * than "1", null included, shows as bookable.
     */
    @Override
    public void convert(ItemViewHolder holder, BookTimeBean.ListsEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_time)).setText(item.start_time + "-" + item.end_time);
        // slot status "1" is booked, "0" free
        ((TextView) holder.getView(R.id.tv_status)).setText("1".equals(item.status) ? "已预约" : "可预约");
        // A new click listener replaces the old one on each bind, so a recycled row reports the
        // position it was last bound to.
        holder.getView(R.id.tv_delete).setOnClickListener(view -> {
            if (onItemDeleteListener != null) {
                onItemDeleteListener.onItemDelete(position);
            }
        });
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
