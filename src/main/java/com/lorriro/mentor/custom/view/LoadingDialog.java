/*
 * showLoading and hideLoading check isShowing first, so repeated calls do nothing; it is not
 * cancelable, so the back key does not close it and hideLoading must.
 */
package com.lorriro.mentor.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small modal spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public void showLoading() {
        if (!isShowing()) show();
    }

    public void hideLoading() {
        if (isShowing()) dismiss();
    }
}
