/*
 * Makes LoginAndRegisterActivity's onAgreementChecked wait on five location, storage and
 * phone-state permissions. requestLocationPermissions calls it at once when all of them are held,
 * and otherwise asks the system with request code 0. onPermissionsResult receives that request's
 * grant array and calls it only when every entry was granted.
 */
package com.example.xhc.zijidedian.view.activity.account;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Checks and requests the permissions LoginAndRegisterActivity needs.
 */
final class PermissionHelper {

  private static final String[] PERMISSIONS = new String[] {
      "android.permission.ACCESS_COARSE_LOCATION",
      "android.permission.ACCESS_FINE_LOCATION",
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE",
      "android.permission.READ_PHONE_STATE",
  };

  static void requestLocationPermissions(LoginAndRegisterActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
      activity.onAgreementChecked();
    } else {
      ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
    }
  }

  static void onPermissionsResult(LoginAndRegisterActivity activity,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        // On a target SDK below 23 the grant array is acted on only if the permissions are
        // actually held.
        if (PermissionUtils.getTargetSdkVersion(activity) >= 23
            || PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onAgreementChecked();
          }
        }
        break;
      default:
        break;
    }
  }
}
