/*
 * Passes a path to the media scanner so the file shows up in the device's media store.
 */
package com.lorriro.mentor.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Pictures and the device's media store.
 */
public class ImageUtils {

    /** Asks the media scanner to add the file (or the folder's files) to the device's pictures. */
    public static void scanFile(Context context, String path) {
        // The application context keeps the connection from holding an activity. Null MIME types
        // let the scanner go by the file extension, and the null callback means no notice is given
        // when the scan ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
