/*
 * Checks and requests camera permission for BookCityFragment, calling openScanner when the
 * permission is available and showLoadingDialog when it is refused. requestCameraPermission either
 * opens the scanner at once or asks the system with request code 15. handleCameraPermissionResult
 * must then receive that same code to finish the decision.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class BookCityPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestCameraPermission(final BookCityFragment fragment) {

        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS))
        {
            fragment.openScanner();
        }
        else
        {
            fragment.requestPermissions(CAMERA_PERMISSIONS,15);
        }
    }

    static void handleCameraPermissionResult(final BookCityFragment fragment, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode != 15) return;

        // When the app targets below API 23, the live permission check decides a denial before
        // grantResults are read.
        if ((PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23) && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS)) {

            fragment.showLoadingDialog();
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.openScanner();
        } else {
            fragment.showLoadingDialog();
        }
    }

}
