package com.example.xhc.zijidedian.view.activity.main;

import android.support.v4.app.ActivityCompat;

import permission.util.PermissionUtil;

final class ShoppingWebPermissions
{

    private static final String[] PERMISSIONS = {"android.permission.CAMERA"};

    static void requestPermission(ShoppingWebViewActivity target) {
        if (PermissionUtil.hasPermissions(target, PERMISSIONS)) {
            target.startPendingAction();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, 6);
    }

    static void handleResult(ShoppingWebViewActivity target, int requestCode, int[] grantResult) {
        if (requestCode != 6) {
            return;
        }

        if (PermissionUtil.getTargetSdkVersion(target) < 23 &&
                !PermissionUtil.hasPermissions(target, PERMISSIONS)) {
            target.showShareDialog();
            return;
        }

        if (PermissionUtil.verifyPermissions(grantResult)) {
            target.startPendingAction();
        } else {
            target.showShareDialog();
        }
    }

}
