/*
 * Lays out a picture grid whose first cell is the camera cell and whose other cells are a folder's
 * pictures, shifted by one position. Selection state lives in selectedImages. That list is passed
 * in and handed back through getSelectedImages, so the caller sees every change. A tap on a
 * picture calls toggle, which adds or removes its path, redraws the grid and reports the new count
 * to selectCountListener. itemSize fixes each cell's width and height.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.imageloader.ImageLoader;
import com.lorriro.mentor.mvp.model.entity.ImageItem;
import com.lorriro.mentor.mvp.model.entity.SelectedImageBean;
import com.lorriro.mentor.mvp.view.adapter.base.BaseListAdapter;
import com.lorriro.mentor.mvp.view.holder.ListItemHolder;
import com.lorriro.mentor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker's grid: the camera cell first (the grid's item click opens it), then a folder's
 * pictures. A tap on a picture selects or unselects it in selectedImages, up to maxSelectCount.
 */
public class ImageGridAdapter extends BaseListAdapter<ImageItem> {

    public interface SelectCountListener {
        void onSelectCountChanged(int count);
    }

    public interface ItemSelectListener {
        void setCameraPaths(String absolutePath, String filePath);
    }

    /**
     * Owned by the caller and changed in place. Entries are matched to pictures by path.
     */
    private final ArrayList<SelectedImageBean> selectedImages;
    /**
     * Upper bound on selectedImages.size(). With 0, every tap hits the limit.
     */
    private final int maxSelectCount;
    /**
     * Used for both width and height of every cell, in pixels.
     */
    private final int itemSize;
    private SelectCountListener selectCountListener;
    private ItemSelectListener itemSelectListener;

    public ImageGridAdapter(Activity activity, List<ImageItem> images, int layoutId,
                            ArrayList<SelectedImageBean> selectedImages, int maxSelectCount, int itemSize) {
        super(activity, images, layoutId);
        this.selectedImages = selectedImages;
        this.maxSelectCount = maxSelectCount;
        this.itemSize = itemSize;
    }

    public void setSelectCountListener(SelectCountListener selectCountListener) {
        this.selectCountListener = selectCountListener;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public ArrayList<SelectedImageBean> getSelectedImages() {
        return selectedImages;
    }

    /**
     * One more than the data size, for the camera cell. An empty folder still shows one cell.
     */
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    /**
     * Position 0 yields null. Position p maps to data item p-1, so position 3 is dataList.get(2).
     */
    @Override
    public ImageItem getItem(int position) {
        return position == 0 ? null : dataList.get(position - 1);
    }

    @Override
    public void convert(ListItemHolder holder, ImageItem item, int position) {
        // Set on every bind because a recycled view may come from a cell of any position.
        holder.getConvertView().setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        ImageView image = holder.getView(R.id.iv_picture);
        TextView select = holder.getView(R.id.tv_select);
        holder.getView(R.id.tv_camera).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Null means the camera cell. Its image, tag and select mark are cleared because the
        // recycled view may have shown a picture before.
        if (item == null) {
            image.setImageDrawable(null);
            image.setTag(null);
            select.setVisibility(View.GONE);
            // The camera cell leaves the tap to the grid's item click.
            image.setOnClickListener(null);
            image.setClickable(false);
            return;
        }
        ImageLoader.getInstance().displayImage(item.imagePath, R.drawable.default_img, image);
        // Selection is found by a linear scan of selectedImages for the path, on every bind.
        boolean selected = find(item.imagePath) != null;
        select.setVisibility(View.VISIBLE);
        select.setSelected(selected);
        select.setText(selected ? "✓" : "");
        image.setOnClickListener(v -> toggle(item));
    }

    /**
     * Returns the first entry whose path equals the given one, or null. getPath().equals requires
     * every stored entry to have a non-null path.
     */
    private SelectedImageBean find(String path) {
        for (SelectedImageBean bean : selectedImages) {
            if (bean.getPath().equals(path)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * There are three cases. A selected path is removed. At the limit, for example 9 of 9 with
     * maxSelectCount 9, a toast shows and nothing changes. Otherwise the path is added with number
     * size+1, so the first pick gets 1.
     */
    private void toggle(ImageItem item) {
        SelectedImageBean bean = find(item.imagePath);
        if (bean != null) {
            selectedImages.remove(bean);
        } else if (selectedImages.size() >= maxSelectCount) {
            ToastUtils.show("最多选择" + maxSelectCount + "张");
            return;
        } else {
            selectedImages.add(new SelectedImageBean(item.imagePath, selectedImages.size() + 1, true));
        }
        // Reached only when the list changed, so a blocked add neither redraws nor notifies.
        notifyDataSetChanged();
        if (selectCountListener != null) {
            selectCountListener.onSelectCountChanged(selectedImages.size());
        }
    }
}
