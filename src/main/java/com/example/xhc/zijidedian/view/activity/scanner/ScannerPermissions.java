/*
 * Asks for camera access for a ScannerActivity and turns the answer into one of its two callbacks.
 * requestPermission calls onCameraPermissionGranted at once when access is held, and otherwise
 * starts a system request under code 11. ScannerActivity forwards every permission result to
 * onRequestPermissionsResult, which ignores other codes and ends in onCameraPermissionGranted or
 * onCameraPermissionDenied.
 */
package com.example.xhc.zijidedian.view.activity.scanner;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

/**
* 权限管理类
*
*/
final class ScannerPermissions  {
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA};

    static void requestPermission(ScannerActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onCameraPermissionGranted();
            return;
        }
        // Code 11 must match the check in onRequestPermissionsResult, so a change has to be made
        // in both places.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 11);//请求权限
    }

    static void onRequestPermissionsResult(ScannerActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 11) {
            return;
        }

        // If the target SDK is below 23 and access is still not held, the outcome is a denial,
        // whatever the grant array says.
        if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            // Any non-grant result leads to onCameraPermissionDenied.
            if (!permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                activity.onCameraPermissionDenied();
                return;
            }
            activity.onCameraPermissionGranted();
        } else {
            activity.onCameraPermissionDenied();
        }
    }
}
