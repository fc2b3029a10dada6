/*
 * Works like the plain recycler base, with a load-more footer for null items, and adds item click
 * and long-click callbacks. When an ItemClickListener is set, each bind attaches click handlers to
 * the row that report the bound position. Footer rows get the handlers too but skip convert, so
 * subclasses never see a null item.
 */
package com.lorriro.mentor.mvp.view.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorriro.mentor.R;
import com.lorriro.mentor.mvp.view.holder.ItemViewHolder;

import java.util.List;

public abstract class ClickRecyclerAdapter<T> extends RecyclerView.Adapter{

    protected LayoutInflater inflater;
    public List<T> dataList;
    protected Context context;
    protected int layoutId;
    /**
     * Checked on each bind, so it must be set before rows are bound; rows bound earlier get no
     * click handlers.
     */
    private ItemClickListener itemClickListener;


    public ClickRecyclerAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dataList = dataList;
        this.layoutId = layoutId;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
                holder = ItemViewHolder.create(context, parent, layoutId);
                break;
        }
        return holder;
    }

    public void bindViewHolder(ItemViewHolder holder, int position) {
        if(itemClickListener != null) {
            // position is captured when the row is bound, so the callbacks report the position as
            // of that bind.
            holder.itemView.setOnClickListener(view -> notifyItemClick(holder, position, view));
            holder.itemView.setOnLongClickListener(view -> notifyItemLongClick(holder, position, view));
        }
        // Rows of type 2 are footers and are left as inflated.
        switch (getItemViewType(position)) {
            case 2:
                break;
            default:
                convert(holder, dataList.get(position), position);
                break;
        }
    }

    final void notifyItemClick(ItemViewHolder holder, int position, View view){
        // Reports the row's root view rather than the clicked view argument.
        itemClickListener.onItemClick(holder.itemView, position);
    }
    private boolean notifyItemLongClick(ItemViewHolder holder, int position, View view){
        itemClickListener.onItemLongClick(holder.itemView, position);
        // The long press is consumed, so lifting the finger does not click the row as well.
        return true;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same rule as the plain base: a null entry is a footer of type 2, anything else is type
        // 1.
        T data = dataList.get(position);
        // a null item stands for the load-more footer
        return data == null ? 2 : 1;
    }

    public abstract void convert(ItemViewHolder holder, T item, int position);

    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Only affects rows bound after this call.
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both callbacks get the row view and the position it had when bound.
     */
    public interface ItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
