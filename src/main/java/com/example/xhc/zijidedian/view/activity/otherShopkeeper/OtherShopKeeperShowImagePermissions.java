package com.example.xhc.zijidedian.view.activity.otherShopkeeper;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class OtherShopKeeperShowImagePermissions {
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermission(OtherShopKeeperShowImageActivity activity) {
        if (d.a.a_2.a(activity, PERMISSIONS)) {
            activity.onStoragePermissionGranted();
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, 10);//请求权限
    }

    static void onRequestPermissionsResult(OtherShopKeeperShowImageActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 10) {
            return;
        }

        if (d.a.a_2.a(activity) >= 23 || d.a.a_2.a(activity, PERMISSIONS)) {
            if (!d.a.a_2.a(grantResults)) {
                activity.refresh();
                return;
            }
            activity.onStoragePermissionGranted();
        } else {
            activity.refresh();
        }
    }
}
