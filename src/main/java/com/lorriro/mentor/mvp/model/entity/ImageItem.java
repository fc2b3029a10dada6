/*
 * Serializable image record built from a path; its id, thumbnail and image paths start null and
 * isSelected starts false until assigned.
 */
package com.lorriro.mentor.mvp.model.entity;

import java.io.Serializable;

/**
 * 传递Item信息使用序列化的图片类
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
