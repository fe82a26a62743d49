/*
 * Asks for storage read and write access for an OtherShopKeeperShowImageActivity and maps the
 * answer to one of two callbacks on it. requestPermission calls onStoragePermissionGranted
 * directly when both permissions are held, and otherwise asks the system under code 10. The
 * activity must pass its permission result to onRequestPermissionsResult, which ends in
 * onStoragePermissionGranted or refresh.
 */
package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class OtherShopKeeperShowImagePermissions {
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermission(OtherShopKeeperShowImageActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onStoragePermissionGranted();
            return;
        }
        // Code 10 is the only code that onRequestPermissionsResult accepts, so the two must stay
        // equal.
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 10);//请求权限
    }

    static void onRequestPermissionsResult(OtherShopKeeperShowImageActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 10) {
            return;
        }

        if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) >= 23 || permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            // If any grant result is not a grant, refresh is called instead of the granted
            // callback.
            if (!permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                activity.refresh();
                return;
            }
            activity.onStoragePermissionGranted();
        } else {
            activity.refresh();
        }
    }
}
