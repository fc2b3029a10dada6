/*
 * Recycles list rows for an adapter's getView. The holder is stored as the inflated view's tag, so
 * a recycled view returns its own holder together with its cached child views.
 */
package com.lorriro.mentor.mvp.view.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row: reuses the recycled view and its holder, or inflates the layout anew.
 */
public class ListItemHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Updated on every get so that a reused holder carries the position it is bound to now.
     */
    public int position;

    private ListItemHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must have been inflated by this class, since its tag is cast to
     * ListItemHolder.
     */
    public static ListItemHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ListItemHolder holder = convertView == null
                ? new ListItemHolder(context, parent, layoutId) : (ListItemHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Caches child views the same way as ItemViewHolder. An id that is not found is looked up
     * again on each call.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
