/*
 * Runs the sub page's onNotice action behind the READ_PHONE_STATE permission. requestPermission
 * calls it at once if the permission is held; otherwise it asks the system with request code 4.
 * The activity must forward the result to handleResult, which calls onNotice on a grant and
 * release on a denial.
 */
package com.example.xhc.zijidedian.view.activity.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomePageSubPagePermissions
{

    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE"};

    static void requestPermission(HomePageSubPageActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onNotice();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, 4);
    }

    static void handleResult(HomePageSubPageActivity target, int requestCode, int[] grantResult) {
        if (requestCode != 4) {
            return;
        }

        // Below target SDK 23 the live permission check replaces grantResult; without the
        // permission, release runs.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 &&
                !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.release();
            return;
        }


        if (PermissionUtils.verifyPermissions(grantResult)) {
            target.onNotice();
        } else {
            target.release();
        }
    }

}
