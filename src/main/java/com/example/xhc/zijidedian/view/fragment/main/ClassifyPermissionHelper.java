/*
 * Checks and requests camera permission for ClassifyFragment, calling openScanner when the
 * permission is available and showDialog when it is refused. requestCameraPermission either opens
 * the scanner at once or asks the system with request code 16. handleCameraPermissionResult must
 * receive that same code to finish the decision.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class ClassifyPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestCameraPermission(final ClassifyFragment fragment) {

        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS))
        {
            fragment.openScanner();
        }
        else
        {

        fragment.requestPermissions(CAMERA_PERMISSIONS,16);
        }
    }

    static void handleCameraPermissionResult(final ClassifyFragment fragment, int requestCode, int[] grantResults) {

        // Results for any other request code are ignored.
        if (requestCode != 16) return;

        // When the app targets below API 23, the live permission check decides a denial before
        // grantResults are read.
        if ((PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23) && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), CAMERA_PERMISSIONS)) {

            fragment.showDialog();
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.openScanner();
        } else {
            fragment.showDialog();
        }
    }

}
