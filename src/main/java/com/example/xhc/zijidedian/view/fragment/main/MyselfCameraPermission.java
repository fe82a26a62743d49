/*
 * Checks the CAMERA permission before MyselfFragment's scanner runs. requestCamera calls
 * startScanner at once when the permission is already held, and otherwise requests it with code
 * 19. handleCameraResult ignores every other code; for code 19 it calls startScanner only when
 * verifyPermissions accepts the grant results, and otherwise calls showPermissionDialog.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionUtils;

final class MyselfCameraPermission {

    /**
     * A single-entry array shared by the check, the request and the result handling, so all three
     * always name the same permission.
     */
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};

    static void requestCamera(MyselfFragment fragment) {
        //先判断有没有权限
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.startScanner();
        } else {
            fragment.requestPermissions(cameraPermissions, 19);
        }
    }

    static void handleCameraResult(MyselfFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 19) {
            // targetSdk低于23且没有权限时视为被拒绝
            if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
                fragment.showPermissionDialog();
            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.startScanner();
            } else {
                fragment.showPermissionDialog();
            }
        }
    }

}
