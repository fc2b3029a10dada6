/*
 * Not cancelable, so the back key cannot close it; the code that shows it must dismiss it.
 */
package com.lorriro.mentor.custom.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A horizontal progress bar dialog shown while a file downloads.
 */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setCancelable(false);
    }
}
