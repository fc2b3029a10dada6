/*
 * Binds notice rows to each MessageBean entry's content and colours the text by its read flag.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.model.entity.MessageBean;
import com.lorriro.mentor.mvp.view.adapter.base.BaseRecyclerAdapter;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

/**
 * Notice rows: the text, grey once read, and the tv_delete button that ItemDeleteRecyclerView
 * slides out.
 */
public class MessageAdapter extends BaseRecyclerAdapter<MessageBean.ListEntity> {

    public MessageAdapter(Context context, List<MessageBean.ListEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ItemViewHolder holder, MessageBean.ListEntity item, int position) {
        // A null entry returns without touching the row's views.
        if (item == null) {
            return;
        }
        TextView desc = holder.getView(R.id.tv_desc);
        desc.setText(item.content);
        // An is_read of "1" gives grey_2. Anything else, null included, gives black_2.
        desc.setTextColor(context.getResources().getColor("1".equals(item.is_read) ? R.color.grey_2 : R.color.black_2));
    }
}
