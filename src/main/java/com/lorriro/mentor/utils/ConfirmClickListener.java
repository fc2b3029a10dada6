/*
 * Dialog button listener that, when clicked, lets the wrapped PermissionRequest go ahead by
 * handing it to DialogUtils.onAllow, which calls proceed.
 */
package com.lorriro.mentor.utils;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final PermissionRequest callback;

    private ConfirmClickListener(PermissionRequest callback) {
        this.callback = callback;
    }

    /**
     * The only way to build one, since the constructor is private; the result is typed as the
     * plain listener interface.
     */
    public static DialogInterface.OnClickListener create(PermissionRequest callback) {
        return new ConfirmClickListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.onAllow(callback, dialog, which);
    }
}
