/*
 * Puts WelfareFragment's scanner behind the CAMERA permission. requestCamera starts the scanner
 * when the permission is already held and otherwise asks Android for it under request code 21.
 * handleCameraResult does nothing for any other code; for code 21 it starts the scanner if the
 * permission was granted and otherwise calls showLoginDialog.
 */
package com.example.xhc.zijidedian.view.fragment.message;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class WelfareCameraPermission {

    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void requestCamera(WelfareFragment fragment) {
        //先判断有没有权限
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.startScanner();
        } else {
            fragment.requestPermissions(cameraPermissions, 21);
        }
    }

    static void handleCameraResult(WelfareFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 21) {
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
