/*
 * Runtime permission checks for ChattingActivity's camera and voice recording. Each request method
 * runs its action right away if the permission is already held. Otherwise it asks the system,
 * using request code 1 for camera or 2 for recording. The activity must pass its permission
 * results to handleRequestResult. That method runs the same action on a grant and calls the
 * activity's fallback dialog method otherwise. Any other request code is ignored.
 */
package com.example.xhc.zijidedian.view.activity.chat;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 使用 PermissionsDispatcher
 */
final class ChattingPermissions {

    private static final String[] CAMERA_PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
    };

    private static final String[] RECORD_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO,
    };

    static void requestCameraPermission(ChattingActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.onCameraClick();
        } else {
            // Request code 1 must match case 1 in handleRequestResult, or the result is lost.
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 1);
        }
    }

    static void handleRequestResult(ChattingActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // When the target SDK is 23 or higher, or the permission is already held, the
                // outcome follows grantResults. Otherwise it always goes to the fallback.
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.onCameraClick();
                    } else {
                        activity.showLoadingDialog();
                    }
                } else {
                    activity.showLoadingDialog();
                }
                break;


            case 2:
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 || PermissionUtils.hasSelfPermissions(activity, RECORD_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.toggleInputMode();
                    } else {
                        activity.showWaitDialog();
                    }
                } else {
                    activity.showWaitDialog();
                }
                break;
        }
    }

    static void requestRecordPermission(ChattingActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, RECORD_PERMISSIONS)) {
            activity.toggleInputMode();
        } else {
            // Request code 2 pairs with case 2 in handleRequestResult.
            ActivityCompat.requestPermissions(activity, RECORD_PERMISSIONS, 2);
        }
    }

}
