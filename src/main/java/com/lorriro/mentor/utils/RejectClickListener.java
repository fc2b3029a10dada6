/*
 * Wraps a PermissionsDispatcher request so that a dialog button click passes the request, the
 * dialog and the button to DialogUtils.onReject.
 */
package com.lorriro.mentor.utils;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

/**
 * The rationale dialog's deny button: cancels the permission request.
 */
final class RejectClickListener implements DialogInterface.OnClickListener {
    private final PermissionRequest callback;

    /**
     * The constructor is private so instances come only from create, which hands out the plain
     * OnClickListener type.
     */
    private RejectClickListener(PermissionRequest callback) {
        this.callback = callback;
    }

    public static DialogInterface.OnClickListener create(PermissionRequest callback) {
        return new RejectClickListener(callback);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.onReject(callback, dialog, which);
    }
}
