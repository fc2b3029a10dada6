/*
 * Encodes bitmaps as JPEG in three ways. compressBitmap re-encodes in memory at falling quality
 * until a size limit is met. saveBitmap writes one bitmap to a path and can have it scanned. save
 * downsamples each chosen picture by powers of two and writes it into a folder under its list
 * index.
 */
package com.lorriro.mentor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorriro.mentor.mvp.model.entity.SelectedImageBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes pictures to files: a bitmap, or a list of chosen pictures into a folder.
 */
public class ImageListSerializer {

    /** The bitmap as a JPEG of at most maxSizeKb kilobytes (lowering the quality down to 10). */
    public static Bitmap compressBitmap(Bitmap bitmap, float maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 from 100 and stops at 10 even if the result is still too
        // large: a 500 KB encoding with maxSizeKb 200 is retried at 90, 80 and so on until one
        // fits.
        while (out.size() > maxSizeKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Decodes the last encoding, so the returned bitmap carries the JPEG loss of that quality
        // while its pixel size stays the same.
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    /** Saves the bitmap as a JPEG at path; scan adds it to the device's pictures. */
    public static void saveBitmap(Bitmap bitmap, Context context, String path, boolean scan) {
        // Creates the folder and removes any old file before writing.
        FileUtils.prepareFile(path);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // After a write error, nothing is scanned.
            return;
        }
        if (scan) {
            ImageUtils.scanFile(context, path);
        }
    }

    /** Writes each chosen picture, at most 1280 pixels wide or high, into dir as 0.jpg, 1.jpg, ... */
    public static void save(List<SelectedImageBean> images, String dir) throws IOException {
        // The folder is created even when images is null.
        FileUtils.createDirectory(dir);
        if (images == null) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i).getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the picture's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: for 4000 x 3000, 4000/2 = 2000
            // is still too long and 4000/4 = 1000 fits, so the picture is decoded at 1000 x 750.
            // An unreadable file leaves outWidth and outHeight at -1, so the loop does not run and
            // the decode below returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                // Stops at the first unreadable picture; the files already written for earlier
                // indexes stay in the folder.
                throw new IOException("cannot read picture " + path);
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
