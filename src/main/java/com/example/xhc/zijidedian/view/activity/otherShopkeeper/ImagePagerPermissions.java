/*
 * Asks for storage read and write access on behalf of an ImagePagerActivity and turns the outcome
 * into one of two activity callbacks. If both permissions are already held, requestPermission
 * calls onStoragePermissionGranted at once; otherwise it starts a system request under code 9. The
 * activity must forward its result to onRequestPermissionsResult, which ends in either
 * onStoragePermissionGranted or onDataReady.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

/**
 * 权限管理类
 *
 */
final class ImagePagerPermissions {
    /**
     * Both entries are checked and requested together, so the granted path needs every one of
     * them.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermission(ImagePagerActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onStoragePermissionGranted();
            return;
        }
        // Code 9 must match the check in onRequestPermissionsResult, or the answer is ignored.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 9);//请求权限
    }

    static void onRequestPermissionsResult(ImagePagerActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 9) {
            return;
        }

        // With a target SDK of 23 or more, or the permissions now held, the grant array decides
        // the outcome; otherwise onDataReady is called.
        if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            if (!permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                activity.onDataReady();
                return;
            }
            activity.onStoragePermissionGranted();
        } else {
            activity.onDataReady();
        }
    }
}
