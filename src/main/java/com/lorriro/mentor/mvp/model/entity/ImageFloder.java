/*
 * Holds one folder's path, display name and picture count along with two picture lists. imageList
 * and images start as distinct empty lists, and their setters replace the list object, not its
 * contents.
 */
package com.lorriro.mentor.mvp.model.entity;

import java.util.ArrayList;

/**
 * A folder of the device's pictures (a MediaStore bucket), or the folder of all pictures.
 */
public class ImageFloder {
    /** The folder's path; "/所有图片" for the folder of all pictures. */
    private String dir;
    /**
     * Public and read through getBucketName; there is no setter, so callers assign the field
     * directly.
     */
    public String bucketName;
    /**
     * Set directly; nothing here keeps it equal to the size of either list.
     */
    public int count;
    public ArrayList<ImageItem> imageList = new ArrayList<>();
    /** The thumbnails the scanner reads into the folder of all pictures. */
    public ArrayList<ImageItem> images = new ArrayList<>();

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getBucketName() {
        return bucketName;
    }

    public ArrayList<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }
}
