/*
 * Runs the shopping page's camera action behind the CAMERA runtime permission. requestPermission
 * calls onNotice at once if the permission is held; otherwise it asks the system with request code
 * 3. The activity must pass its permission result to handleResult, which calls onNotice on a grant
 * and showMenuDialog on a denial.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomePageShoppingPermissions
{

    private static final String[] PERMISSIONS = {"android.permission.CAMERA"};

    static void requestPermission(HomePageShoppingWebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onNotice();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, 3);
    }

    static void handleResult(HomePageShoppingWebViewActivity target, int requestCode, int[] grantResult) {
        if (requestCode != 3) {
            return;
        }

        // Below target SDK 23 the live permission state decides instead of grantResult, and a
        // missing permission counts as a denial.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 &&
                !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.showMenuDialog();
            return;
        }


        if (PermissionUtils.verifyPermissions(grantResult)) {
            target.onNotice();
        } else {
            target.showMenuDialog();
        }
    }

}
