/*
 * Scans the device's external image store into folders: a thumbnail query fills the all-images
 * folder and an image-id to thumbnail-path map, then an image query groups rows by bucket into
 * ImageFloder objects with those thumbnail paths attached. A lazily created singleton holds this
 * state between calls, init must run before any scan, and getFolders triggers the first scan and
 * returns the folders supplied to init followed by the bucket folders, each with its lists
 * reversed.
 */
package com.lorriro.mentor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.lorriro.mentor.mvp.model.entity.ImageFloder;
import com.lorriro.mentor.mvp.model.entity.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFolderScanner {
    Context mContext;
    private static ImageFolderScanner sInstance;
    final String TAG = getClass().getSimpleName();
    ContentResolver mResolver;
    /**
     * Maps an image's _ID, as a string, to the path of its thumbnail; filled from the thumbnail
     * table and read when image rows are built.
     */
    HashMap<String, String> thumbnailPaths = new HashMap<>();
    List<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
    /**
     * Bucket folders keyed by BUCKET_ID; besides initialFolders, these are the only folders
     * getFolders returns.
     */
    HashMap<String, ImageFloder> folderMap = new HashMap<String, ImageFloder>();
    /**
     * Folders supplied through init that getFolders puts ahead of the bucket folders.
     */
    private ArrayList<ImageFloder> initialFolders = new ArrayList<ImageFloder>();
    private ImageFloder allImagesFolder;
    private ImageFloder defaultFolder;

    /**
     * Set after the first scanImages so getFolders does not scan again unless asked.
     */
    boolean scanned = false;

    /**
     * Only drops the static reference: the next getInstance builds a new, uninitialised scanner,
     * while callers holding this one can still use it.
     */
    public void reset() {
        sInstance = null;
    }

    private ImageFolderScanner() {
    }

    /**
     * Creates the shared scanner on the first call; later calls return the same object until reset
     * clears it.
     */
    public static ImageFolderScanner getInstance() {
        if (sInstance == null) {
            sInstance = new ImageFolderScanner();
        }
        return sInstance;
    }

    /**
     * Only the first call takes effect, while mContext is still null; later calls, even with other
     * folders, change nothing. It must run before getFolders, since scanning uses the resolver and
     * allImagesFolder stored here.
     */
    public void init(Context context, ImageFloder allImagesFolder, ImageFloder defaultFolder, ArrayList<ImageFloder> initialFolders) {
        if (mContext == null) {
            mContext = context;
            mResolver = mContext.getContentResolver();
            this.allImagesFolder = allImagesFolder;
            this.defaultFolder = defaultFolder;
            this.initialFolders = initialFolders;
        }
    }

    private void loadThumbnails() {
        // A rescan reads every thumbnail again, so the ones read before are dropped first.
        allImagesFolder.images.clear();

        String[] projection = {MediaStore.Images.Thumbnails._ID, // 0
                MediaStore.Images.Thumbnails.IMAGE_ID, // 1
                MediaStore.Images.Thumbnails.DATA // 2
        };
        // Queries every thumbnail row with no selection or sort order, so rows come back in the
        // provider's order.
        Cursor cursor = mResolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        readThumbnails(cursor);
        cursor.close();
    }

    private void readThumbnails(Cursor cursor) {
        // An empty table skips the loop, leaving allImagesFolder empty and the map unchanged.
        if (cursor.moveToFirst()) {
            int thumbnailIdCol = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int thumbnailDataCol = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            int thumbImageID = cursor
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            do {
                // Get thumbnail id
                long thumbnailId = cursor.getInt(thumbnailIdCol);

                // Get thumbnail path
                String thumbnailPath = cursor.getString(thumbnailDataCol);

                int thumbnailImageID = cursor.getInt(thumbImageID);

                ImageItem item = new ImageItem(thumbnailPath);
                allImagesFolder.images.add(item);

                // The id is stored as a string so scanImages can look it up with the _ID string it
                // reads from the image table, joining each image to its thumbnail.
                thumbnailPaths.put("" + thumbnailImageID, thumbnailPath);

            } while (cursor.moveToNext());
        }
    }

    void scanImages() {
        long startTime = System.currentTimeMillis();
        // Thumbnails must be loaded first, since each image row below looks up its thumbnail in
        // thumbnailPaths.
        loadThumbnails();
        // A rescan builds the folders anew, so images are not counted twice.
        folderMap.clear();
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor.moveToFirst()) {
            int idIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int displayNameIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int titleIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int sizeIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int bucketNameIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int picasaIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

            int size = cursor.getCount();
            do {
                String _id = cursor.getString(idIdx);
                String name = cursor.getString(displayNameIdx);
                String path = cursor.getString(dataIdx);
                String title = cursor.getString(titleIdx);
                String imageSize = cursor.getString(sizeIdx);
                String bucketName = cursor.getString(bucketNameIdx);
                String bucketId = cursor.getString(bucketIdIdx);
                String picasaId = cursor.getString(picasaIdx);
                Log.i(TAG, _id + ", bucketId: " + bucketId + ", picasaId: " + picasaId + " name:" + name + " path:" + path + " title: " + title
                        + " size: " + imageSize + " bucket: " + bucketName + "---");
                // Rows are grouped by BUCKET_ID: the first row of a bucket creates its folder with
                // the bucket's display name, and each row adds one to count; rows in buckets A, A,
                // B give two folders with counts 2 and 1.
                ImageFloder folder = folderMap.get(bucketId);
                if (folder == null) {
                    folder = new ImageFloder();
                    folderMap.put(bucketId, folder);
                    folder.imageList = new ArrayList<ImageItem>();
                    folder.bucketName = bucketName;
                }

                folder.count++;
                ImageItem imageItem = new ImageItem("");
                imageItem.imageId = _id;
                imageItem.imagePath = path;
                // An image with no thumbnail row gets a null thumbnailPath.
                imageItem.thumbnailPath = thumbnailPaths.get(_id);
                folder.imageList.add(imageItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Logs each folder and its items; nothing in this loop changes state.
        for (Map.Entry<String, ImageFloder> entry : folderMap.entrySet()) {
            ImageFloder imageFloder = entry.getValue();
            Log.d(TAG, entry.getKey() + ", " + imageFloder.bucketName + ", " + imageFloder.count + " ---------- ");

            for (int i = 0; i < imageFloder.imageList.size(); i++) {
                ImageItem item = imageFloder.imageList.get(i);
                Log.d(TAG, "----- " + item.imageId + ", " + item.imagePath + ", " + item.thumbnailPath);
            }
        }

        scanned = true;
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "use time: " + (endTime - startTime) + " ms");
    }

    public List<ImageFloder> getFolders(boolean rescan) {
        // Same as rescan || !scanned: it scans on the first call or whenever a rescan is asked
        // for.
        if (rescan || (!rescan && !scanned)) {
            scanImages();
        }

        List<ImageFloder> lstImageFloder = new ArrayList<ImageFloder>();
        lstImageFloder.addAll(initialFolders);
        // HashMap iteration gives the bucket folders in no fixed order.
        for (Map.Entry<String, ImageFloder> entry : folderMap.entrySet()) {
            ImageFloder imageFloder = entry.getValue();
            lstImageFloder.add(imageFloder);
        }
        // Both lists of every returned folder are reversed in place and set back; this runs on
        // each call, rescan or not, and a freshly scanned folder ends up in reverse query order.
        for (int i = 0; i < lstImageFloder.size(); i++) {
            ArrayList<ImageItem> imageList = lstImageFloder.get(i).getImageList();
            ArrayList<ImageItem> images = lstImageFloder.get(i).getImages();
            Collections.reverse(imageList);
            Collections.reverse(images);
            lstImageFloder.get(i).setImageList(imageList);
            lstImageFloder.get(i).setImages(images);
        }
        return lstImageFloder;
    }


}
