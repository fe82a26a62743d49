/*
 * Puts VipFragment's scanner behind the CAMERA permission. requestCamera starts the scanner when
 * the permission is held and otherwise asks Android for it under request code 20.
 * handleCameraResult acts only on code 20: it starts the scanner when the permission was granted
 * and calls showLoginDialog when it was not.
 */
package com.example.xhc.zijidedian.view.fragment.message;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class VipCameraPermission {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void requestCamera(VipFragment fragment) {
        //先判断有没有权限
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.startScanner();
        } else {
            fragment.requestPermissions(cameraPermissions, 20);
        }
    }

    static void handleCameraResult(VipFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 20) {
            // targetSdk低于23且没有权限时视为被拒绝
            if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
                fragment.showLoginDialog();
            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startScanner();
            } else {
                fragment.showLoginDialog();
            }
        }
    }

}
