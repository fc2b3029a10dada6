/*
 * Base for ListView adapters that bind items of type T into rows built from one layout, with
 * subclasses filling each row in convert. getView runs a fixed order: onPreGetView, then a
 * ListItemHolder for the layout, then convert, then onBindViewWithState, and returns the holder's
 * view.
 */
package com.lorriro.mentor.mvp.view.adapter.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorriro.mentor.mvp.view.holder.ListItemHolder;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Public and used as given; getCount treats null as empty.
     */
    public List<T> dataList;
    protected Activity activity;
    protected int layoutId;
    protected LayoutInflater inflater;

    public BaseListAdapter(Activity activity, List<T> dataList, int layoutId) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    /**
     * Called before the item view at the given position is built.
     * @param position
     */
    public void onPreGetView(int position) {}

    /**
     * View绑定时回调, 在 {@link #convert(ListItemHolder, Object, int)} 之后。
     * @param holder
     * @param item
     * @param position
     * @param convertView
     */
    public void onBindViewWithState(ListItemHolder holder, T item, int position, boolean convertView) {}


    @Override
    public int getCount() {
        // A null or empty list both give 0, so the ListView shows no rows.
        return dataList != null && !dataList.isEmpty() ? dataList.size() : 0;
    }
    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        onPreGetView(position);
        ListItemHolder holder = getHolder(position, convertView, parent);
        convert(holder, getItem(position), position);
        // The last argument is true when the ListView passed in a recycled view and false when the
        // row is new.
        onBindViewWithState(holder, getItem(position), position, convertView != null);
        return holder.getConvertView();
    }

    public abstract void convert(ListItemHolder holder, T item, int position);

    private ListItemHolder getHolder(int position, View convertView, ViewGroup parent) {
        return ListItemHolder.get(activity, convertView, parent, layoutId, position);
    }
}
