/*
 * Follows the same check-then-request flow as the PerfectDataFragment helper, but for
 * LoginFragment, with a four-entry permission list and request code 13; the host hears back
 * through onPermissionsGranted or onPermissionsDenied.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.os.Build;
import permissions.dispatcher.PermissionUtils;

/**
 * 权限帮助类
 */
final class PermissionHelper {

    /** 需要申请的权限 */
    private static final String[] permissions = new String[]{
            ""
            , ""
            , ""
            , ""
    };

    /** 申请权限 */
    static void requestPermission(LoginFragment host) {
        if (PermissionUtils.hasSelfPermissions(host.getActivity(), permissions)) {
            host.onPermissionsGranted();
            return;
        }

        // Code 13 must match the check at the top of handlePermissionResult, or the result is
        // dropped.
        host.requestPermissions(permissions, 13);
    }

    /** 权限结果处理 */
    static void handlePermissionResult(LoginFragment host, int requestCode, int[] grantResults) {
        if (requestCode != 13) {
            return;
        }

        // 目标 SDK 低于 M 时以当前的授权状态为准
        int version = PermissionUtils.getTargetSdkVersion(host.getActivity());
        if (version < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(host.getActivity(), permissions)) {
            host.onPermissionsDenied();
            return;
        }

        // verifyPermissions is true only when every result is granted, so one denial, or an empty
        // array, goes to onPermissionsDenied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            host.onPermissionsGranted();
        } else {
            host.onPermissionsDenied();
        }
    }

}
