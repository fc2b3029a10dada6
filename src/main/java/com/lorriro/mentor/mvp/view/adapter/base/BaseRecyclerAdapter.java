/*
 * Base for RecyclerView adapters over a List<T> that use one item layout plus a load-more footer,
 * with subclasses filling rows in convert. A null entry in dataList marks the footer:
 * getItemViewType returns 2 for it and 1 otherwise, and createItemViewHolder inflates
 * R.layout.loadmore_layout for type 2.
 */
package com.lorriro.mentor.mvp.view.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter{

    protected LayoutInflater inflater;
    public List<T> dataList;
    protected Context context;
    protected int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dataList = dataList;
        this.layoutId = layoutId;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only returns ItemViewHolder.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        ItemViewHolder holder = null;
        switch (viewType) {
            case 2: // load-more footer
                holder = ItemViewHolder.create(context, parent, R.layout.loadmore_layout);
                break;
            default:
                // Any type other than 2 uses the subclass layout.
                holder = ItemViewHolder.create(context, parent, layoutId);
                break;
        }

        return holder;
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        // convert is called for every row, so for a footer row item is null.
        convert(holder, dataList.get(position), position);
    }



    @Override
    public int getItemCount() {
        // Footer entries are counted too, since they are null items in the same list.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T data = dataList.get(position);
        // a null item stands for the load-more footer
        return data == null ? 2 : 1;
    }

    public abstract void convert(ItemViewHolder holder, T item, int position);

}
