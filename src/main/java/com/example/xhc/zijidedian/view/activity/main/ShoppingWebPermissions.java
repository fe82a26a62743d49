/*
 * Gates the shopping web page's pending action on the CAMERA permission. If the permission is
 * held, the action starts at once; otherwise the request goes out with code 6. The forwarded
 * result then either starts the action or shows the share dialog instead.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShoppingWebPermissions
{

    private static final String[] PERMISSIONS = {"android.permission.CAMERA"};

    static void startPendingActionWithPermissionCheck(ShoppingWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.startPendingAction();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, 6);
    }

    static void onRequestPermissionsResult(ShoppingWebViewActivity target, int requestCode, int[] grantResult) {
        if (requestCode != 6) {
            return;
        }

        // Below target SDK 23, grantResult is ignored and the live permission state is checked; if
        // it is absent, the share dialog is shown.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 &&
                !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.showShareDialog();
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResult)) {
            target.startPendingAction();
        } else {
            target.showShareDialog();
        }
    }

}
