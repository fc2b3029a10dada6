/*
 * Shows a non-cancelable allow/deny dialog for a PermissionsDispatcher request and routes the
 * chosen button back to that request through onAllow and onReject.
 */
package com.lorriro.mentor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import permissions.dispatcher.PermissionRequest;

public class DialogUtils {
    /**
     * message is a string resource id; with setCancelable(false) back presses and outside taps do
     * not dismiss the dialog, so the user has to press a button.
     */
    public static void showConfirmDialog(Context context, int message, PermissionRequest callback) {
            new AlertDialog.Builder(context)
                    .setPositiveButton("允许", ConfirmClickListener.create(callback))
                    .setNegativeButton("拒绝", RejectClickListener.create(callback))
                    .setCancelable(false)
                    .setMessage(message)
                    .show();
    }

    static void onAllow(PermissionRequest callback, DialogInterface dialog,
                        int which) {
        callback.proceed();
    }

    static void onReject(PermissionRequest callback,
                         DialogInterface dialog, int which) {
        callback.cancel();
    }
}
