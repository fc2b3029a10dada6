/*
 * Runs the runtime permission flow for the personal info screen. It asks for camera, storage read
 * and storage write together, always under request code 0. checkPermissions either reports success
 * at once, shows a rationale whose callback later sends the request, or sends it directly. The
 * activity must forward the system's reply to handlePermissionResult, which picks the granted,
 * denied or never-ask-again hook.
 */
package com.lorriro.mentor.mvp.view.activity.info;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PermissionHelper {
  /**
   * The three are checked and requested as one group, so a single missing one counts as not
   * granted.
   */
  private static final String[] permissions = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  static void checkPermissions(PersonalInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.onPermissionGranted();
    } else {
      boolean shouldShowRationale = PermissionUtils.shouldShowRequestPermissionRationale(target, permissions);

      if (shouldShowRationale) {
        target.showPermissionRationale(new PermissionCallback(target));
      } else {
        ActivityCompat.requestPermissions(target, permissions, 0);
      }
    }
  }

  /**
   * Only request code 0 is handled; any other code falls through with no callback. With a target
   * SDK below M and the permissions not held, the result is denied whatever grantResults says.
   * Otherwise a full grant wins, and a denial with no rationale to show means the user chose not
   * to be asked again.
   */
  static void handlePermissionResult(PersonalInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {

      case 0:
      if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, permissions)) {
        target.onPermissionDenied();
      } else if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onPermissionGranted();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        target.onPermissionNeverAskAgain();
      } else {
        target.onPermissionDenied();
      }
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive; once it is
   * collected, proceed and cancel do nothing.
   */
  private static final class PermissionCallback implements PermissionRequest {
    private final WeakReference<PersonalInfoActivity> activityRef;

    private PermissionCallback(PersonalInfoActivity target) {
      this.activityRef = new WeakReference<PersonalInfoActivity>(target);
    }

    @Override
    public void proceed() {
      PersonalInfoActivity target = activityRef.get();
      if (target != null) {
        ActivityCompat.requestPermissions(target, permissions, 0);
      }
    }

    @Override
    public void cancel() {
      PersonalInfoActivity target = activityRef.get();
      if (target != null)  target.onPermissionDenied();
    }
  }
}
