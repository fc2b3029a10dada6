/*
 * Binds each service entry to its cover, name, hot tag and introduction. Every view is set on each
 * bind, so a recycled row carries nothing over from before.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.imageloader.ImageLoader;
import com.lorriro.mentor.mvp.model.entity.ServiceListBean;
import com.lorriro.mentor.mvp.view.adapter.base.ClickRecyclerAdapter;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

/**
 * One row per service: its cover, name, a hot mark when is_hot is "1", and its introduction.
 */
public class ServiceListAdapter extends ClickRecyclerAdapter<ServiceListBean.ListEntity> {

    public ServiceListAdapter(Context context, List<ServiceListBean.ListEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ItemViewHolder holder, ServiceListBean.ListEntity item, int position) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvHot = holder.getView(R.id.tv_hot);
        TextView tvIntroduce = holder.getView(R.id.tv_introduce);

        // default_image_banner is given as the fallback drawable for the cover.
        ImageLoader.getInstance().displayImage(item.cover, R.drawable.default_image_banner, ivCover);
        tvName.setText(item.name);
        // Any is_hot other than "1", null included, hides the tag with GONE so that it takes no
        // space in the row.
        tvHot.setVisibility("1".equals(item.is_hot) ? View.VISIBLE : View.GONE);
        tvIntroduce.setText(item.introduce);
    }
}
