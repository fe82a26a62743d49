/*
 * Gates a camera-dependent action of SystemMsgDetailWebViewActivity behind the CAMERA runtime
 * permission. requestCamera calls onNotice at once when the permission is already held, and
 * otherwise asks the system using request code 7. onRequestResult ignores any other code, then
 * calls onNotice on a grant or showPermissionDialog on a denial.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermission {
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    // Request code used for the camera permission request
    static void requestCamera(SystemMsgDetailWebViewActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity,cameraPermissions)) {
            activity.onNotice();
        } else {
          ActivityCompat.requestPermissions(activity, cameraPermissions, 7);
        }
    }

    static void onRequestResult(SystemMsgDetailWebViewActivity activity, int requestCode, int[] grantResults) {

        if (requestCode != 7) {
            return;
        }
        // Below target SDK 23 the grant array is not relied on; the live permission check decides
        // instead.
        if(PermissionUtils.getTargetSdkVersion(activity) <23 && !PermissionUtils.hasSelfPermissions(activity,cameraPermissions))
        {

            activity.showPermissionDialog();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.onNotice();
        } else {
            activity.showPermissionDialog();
        }
    }
}
