package com.example.xhc.zijidedian.view.activity.main;

import android.support.v4.app.ActivityCompat;

import permission.util.PermissionUtil;

final class HomePageShoppingPermissions
{

    private static final String[] PERMISSIONS = {"android.permission.CAMERA"};

    static void requestPermission(HomePageShoppingWebViewActivity target) {
        if (PermissionUtil.hasPermissions(target, PERMISSIONS)) {
            target.onNotice();
            return;
        }
        ActivityCompat.requestPermissions(target, PERMISSIONS, 3);
    }

    static void handleResult(HomePageShoppingWebViewActivity target, int requestCode, int[] grantResult) {
        if (requestCode != 3) {
            return;
        }

        if (PermissionUtil.getTargetSdkVersion(target) < 23 &&
                !PermissionUtil.hasPermissions(target, PERMISSIONS)) {
            target.showMenuDialog();
            return;
        }


        if (PermissionUtil.verifyPermissions(grantResult)) {
            target.onNotice();
        } else {
            target.showMenuDialog();
        }
    }

}
