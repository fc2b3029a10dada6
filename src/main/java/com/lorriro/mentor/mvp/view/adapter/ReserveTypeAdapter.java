/*
 * Binds each TypeBean to one text view whose selected state marks the chosen booking status.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.model.entity.TypeBean;
import com.lorriro.mentor.mvp.view.adapter.base.ClickRecyclerAdapter;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

/**
 * The booking statuses of the type sheet; the selected one (is_selected 1) is marked.
 */
public class ReserveTypeAdapter extends ClickRecyclerAdapter<TypeBean> {

    public ReserveTypeAdapter(Context context, List<TypeBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ItemViewHolder holder, TypeBean item, int position) {
        TextView name = holder.getView(R.id.tv_type);
        name.setText(item.name);
        // Only is_selected exactly 1 marks the row. To move the mark, the flag must change in the
        // data and the row must be bound again.
        name.setSelected(item.is_selected == 1);
    }
}
