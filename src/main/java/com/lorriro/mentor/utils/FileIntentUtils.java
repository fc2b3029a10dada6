/*
 * Turns a file path into a content Uri from the FileProvider registered under AUTHORITY and wraps
 * it in an ACTION_VIEW intent with a fixed MIME type. isIntentAvailable lets a caller check that
 * some viewer exists before starting the intent.
 */
package com.lorriro.mentor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Intents that open a downloaded file with a viewer app, through the app's FileProvider.
 */
public class FileIntentUtils {
    /**
     * This must equal the authority of a FileProvider declared for this app, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.lorriro.mentor.fileprovider";

    public static Intent getPdfIntent(String path, Context context) {
        return getViewIntent(path, context, "application/pdf");
    }

    public static Intent getWordIntent(String path, Context context) {
        return getViewIntent(path, context, "application/msword");
    }

    public static Intent getExcelIntent(String path, Context context) {
        return getViewIntent(path, context, "application/vnd.ms-excel");
    }

    /** True when some installed app can handle the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity can pick. An empty list therefore means starting the intent would
        // throw ActivityNotFoundException.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    private static Intent getViewIntent(String path, Context context, String type) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Without this grant the viewer app cannot read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
