/*
 * Runs the storage-permission flow for OrderDetailActivity's file button, using request code 1.
 * requestStoragePermission either reports that the permissions are already held, shows a rationale
 * with a callback, or asks the system. onRequestPermissionsResult turns the system's answer into
 * the activity's granted, denied or never-ask-again method.
 */
package com.lorriro.mentor.mvp.view.activity.order;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

  /**
   * Read and write access are requested and checked together, so holding only one counts as not
   * held.
   */
  private static final String[] STORAGE_PERMISSIONS = {
          "android.permission.READ_EXTERNAL_STORAGE",
          "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  static void requestStoragePermission(OrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.onStoragePermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
      target.showPermissionRationale(new WeakPermissionCallback(target));
    } else {
      // Request code 1 must match the case in onRequestPermissionsResult and the code used in
      // proceed.
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
    }
  }

  static void onRequestPermissionsResult(OrderDetailActivity target, int requestCode,
                                        int[] grantResults) {
    switch (requestCode) {
      case 1:
        // below API 23 the grant results can't be trusted, so check the permissions directly
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M
                  && !PermissionUtils.hasSelfPermissions(target,STORAGE_PERMISSIONS)){
            target.onStoragePermissionDenied();
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onStoragePermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,STORAGE_PERMISSIONS)) {
          target.onPermissionNeverAskAgain();
        } else {
          target.onStoragePermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity only weakly, so the rationale dialog's callback does not keep a finished
   * activity alive. If the activity is gone, proceed and cancel do nothing.
   */
  private static final class WeakPermissionCallback implements PermissionRequest {
    private final WeakReference<OrderDetailActivity> activityRef;

    private WeakPermissionCallback(OrderDetailActivity targetActivity) {
      this.activityRef = new WeakReference<>(targetActivity);
    }

    @Override
    public void proceed() {
      OrderDetailActivity target = activityRef.get();
      if (target == null) return;
      // Continuing after the rationale asks the system, and its answer comes back through
      // onRequestPermissionsResult as code 1.
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
    }

    @Override
    public void cancel() {
      OrderDetailActivity target = activityRef.get();
      if (target == null) return;
      target.onStoragePermissionDenied();
    }
  }
}
