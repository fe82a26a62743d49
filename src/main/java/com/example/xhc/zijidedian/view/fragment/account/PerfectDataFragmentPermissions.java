/*
 * Checks and requests a permission set for PerfectDataFragment under request code 14, then reports
 * the outcome through the host's onPermissionGranted or onPermissionDenied.
 */
package com.example.xhc.zijidedian.view.fragment.account;

import android.os.Build;
import permissions.dispatcher.PermissionUtils;

/**
 * 权限处理类
 */
final class PerfectDataFragmentPermissions {

    /** 需要申请的权限 */
    private static final String[] permissions = new String[]{""};

    /** 申请权限 */
    static void requestPermission(PerfectDataFragment host) {
        // If every permission is already held, the host is told at once and no system dialog is
        // shown.
        if (PermissionUtils.hasSelfPermissions(host.getActivity(), permissions)) {
            host.onPermissionGranted();
            return;
        }

        // The answer comes back later through handlePermissionResult, which only accepts this same
        // code 14.
        host.requestPermissions(permissions, 14);
    }

    /** 权限结果处理 */
    static void handlePermissionResult(PerfectDataFragment host, int requestCode, int[] grantResults) {
        // Results for any other request code belong to other requests and are ignored.
        if (requestCode != 14) {
            return;
        }

        // 目标 SDK 低于 M 时以当前的授权状态为准
        int version = PermissionUtils.getTargetSdkVersion(host.getActivity());
        if (version < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(host.getActivity(), permissions)) {
            host.onPermissionDenied();
            return;
        }

        if (PermissionUtils.verifyPermissions(grantResults)) {
            host.onPermissionGranted();
        } else {
            host.onPermissionDenied();
        }
    }

}
