/*
 * Holds one inflated recycler row and caches its child views by id, so findViewById runs once per
 * found id for each row.
 */
package com.lorriro.mentor.mvp.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A recycler row inflated from a layout, with its child views looked up once.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id. An id that is not found stays uncached and is looked up again on each
     * call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates with attachToRoot set to false, because RecyclerView adds the row to the parent
     * itself.
     */
    public static ItemViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // in the caller.
        return (V) view;
    }
}
