/*
 * Builds the intent that asks a crop activity to cut an image into a square bitmap.
 */
package com.lorriro.mentor.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents for other apps.
 */
public class IntentUtils {

    /**
     * The crop app's intent for the image at uri: a square, returned as a bitmap in the result's
     * "data" extra.
     */
    public static Intent cropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read a content Uri it was not otherwise granted.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // An aspect ratio of 1:1 with a 300 x 300 output gives a 300-pixel square, and return-data
        // puts it in the result rather than in a file.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        return intent;
    }
}
