/*
 * Checks and requests READ_PHONE_STATE for HomePageFragment. A granted permission leads to
 * initDeviceInfo and a refusal to onGetPhoneStateDenied. requestPhoneStatePermission either
 * proceeds at once or asks the system with request code 17. handlePhoneStatePermissionResult acts
 * only on results carrying that same code.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class HomePagePermissionHelper {

    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    static void requestPhoneStatePermission(final HomePageFragment fragment) {

        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PHONE_STATE_PERMISSIONS)) {
            fragment.initDeviceInfo();
        } else {
            fragment.requestPermissions(PHONE_STATE_PERMISSIONS, 17);
        }
    }

    static void handlePhoneStatePermissionResult(final HomePageFragment fragment, int requestCode, int[] grantResults) {

        if (requestCode != 17) {
            return;
        }

        // When the app targets below API 23, the live permission check decides a denial before
        // grantResults are read.
        if ((PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23) && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), PHONE_STATE_PERMISSIONS)) {

            fragment.onGetPhoneStateDenied();
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.initDeviceInfo();
        } else {
            fragment.onGetPhoneStateDenied();
        }
    }

}
