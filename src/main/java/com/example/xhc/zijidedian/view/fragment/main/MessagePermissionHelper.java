/*
 * Handles the phone-state permission result for MessageFragment under request code 18 and ignores
 * other codes. A grant calls onReload. A denial calls onRefresh, and so does a missing permission
 * when the app targets below API 23.
 */
package com.example.xhc.zijidedian.view.fragment.main;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class MessagePermissionHelper {

    private static final String[] PHONE_STATE_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    static void handlePhoneStatePermissionResult(final MessageFragment fragment, int requestCode, int[] grantResults) {

        if (requestCode != 18) {
            return;
        }

        if ((PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23) && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), PHONE_STATE_PERMISSIONS)) {

            fragment.onRefresh();
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.onReload();
        } else {
            fragment.onRefresh();
        }
    }

}
