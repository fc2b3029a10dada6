/*
 * Builds the picture picker's folder rows. currentFolder is compared by reference, not with
 * equals, so the mark appears only on the very ImageFloder object passed in. setCurrentFolder
 * swaps that object and redraws every row.
 */
package com.lorriro.mentor.mvp.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriro.mentor.R;
import com.lorriro.mentor.custom.imageloader.ImageLoader;
import com.lorriro.mentor.mvp.model.entity.ImageFloder;
import com.lorriro.mentor.mvp.view.adapter.base.BaseListAdapter;
import com.lorriro.mentor.mvp.view.holder.ListItemHolder;

import java.util.List;

/**
 * The picture picker's folder list: each folder's first picture, name and number of pictures, with
 * a mark on the folder shown.
 */
public class DirListAdapter extends BaseListAdapter<ImageFloder> {
    /**
     * May be null, in which case no row is marked.
     */
    private ImageFloder currentFolder;

    public DirListAdapter(Activity activity, List<ImageFloder> folders, int layoutId, ImageFloder currentFolder) {
        super(activity, folders, layoutId);
        this.currentFolder = currentFolder;
    }

    public void setCurrentFolder(ImageFloder currentFolder) {
        this.currentFolder = currentFolder;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ListItemHolder holder, ImageFloder folder, int position) {
        String name = folder.getBucketName();
        // Without a bucket name, the last segment of the directory path is used. For example,
        // "/sdcard/DCIM/Camera" gives "Camera", and a path ending in '/' gives an empty name.
        if (name == null) {
            name = folder.getDir().substring(folder.getDir().lastIndexOf('/') + 1);
        }
        ((TextView) holder.getView(R.id.tv_dir_name)).setText(name);
        ((TextView) holder.getView(R.id.tv_dir_count)).setText(folder.getImageList().size() + "张");
        // An empty folder has no cover picture, so null is passed, with default_img given as the
        // fallback drawable.
        String cover = folder.getImageList().isEmpty() ? null : folder.getImageList().get(0).imagePath;
        ImageLoader.getInstance().displayImage(cover, R.drawable.default_img, (ImageView) holder.getView(R.id.iv_dir_cover));
        holder.getView(R.id.tv_dir_choose).setVisibility(folder == currentFolder ? View.VISIBLE : View.INVISIBLE);
    }
}
