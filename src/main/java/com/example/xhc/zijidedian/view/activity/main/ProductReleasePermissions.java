package com.example.xhc.zijidedian.view.activity.main;

import android.support.v4.app.ActivityCompat;

import permission.util.PermissionUtil;

final class ProductReleasePermissions
{

    private static final String[] PERMISSIONS = {"android.permission.CAMERA"};

    static void requestPermission(ProductReleaseH5Activity target) {
        if (PermissionUtil.hasPermissions(target, PERMISSIONS)) {
            target.onCameraGranted();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, 5);
    }

    static void handleResult(ProductReleaseH5Activity target, int requestCode, int[] grantResult) {
        if (requestCode != 5) {
            return;
        }

        if (PermissionUtil.getTargetSdkVersion(target) < 23 &&
                !PermissionUtil.hasPermissions(target, PERMISSIONS)) {
            target.onCameraDenied();
            return;
        }


        if (PermissionUtil.verifyPermissions(grantResult)) {
            target.onCameraGranted();
        } else {
            target.onCameraDenied();
        }
    }

}
