/*
 * Runs the product-release pick action behind the CAMERA permission. If the permission is already
 * held, onCameraGranted runs at once; otherwise the request uses code 5. The activity's
 * onRequestPermissionsResult must forward that result here, and it calls onCameraGranted or
 * onCameraDenied.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ProductReleasePermissions
{

    private static final String[] PERMISSIONS = {"android.permission.CAMERA"};

    static void dispatchPickActionWithPermissionCheck(ProductReleaseH5Activity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onCameraGranted();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, 5);
    }

    static void onRequestPermissionsResult(ProductReleaseH5Activity target, int requestCode, int[] grantResult) {
        if (requestCode != 5) {
            return;
        }

        // For apps targeting below SDK 23 this trusts the live permission check over grantResult,
        // so a missing permission always goes to onCameraDenied.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 &&
                !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onCameraDenied();
            return;
        }


        if (PermissionUtils.verifyPermissions(grantResult)) {
            target.onCameraGranted();
        } else {
            target.onCameraDenied();
        }
    }

}
