/*
 * Checks five permissions for the splash screen and reports the result back to SplashActivity:
 * location, phone state and storage. checkPermissions either reports success at once or asks the
 * system. The system's reply reaches handleResult through
 * SplashActivity.onRequestPermissionsResult. Both sides rely on the shared request code 12.
 */
package com.example.xhc.zijidedian.view.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class PermissionHelper {

    /**
     * These are checked and requested as one group, so a grant counts only when all five are held.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void checkPermissions(SplashActivity activity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
        } else {
            // The system answers later, in onRequestPermissionsResult, carrying the same request
            // code 12.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 12);
        }
    }

    static void handleResult(SplashActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 12:
                // Below API 23 the result array is not reliable, so check the permissions directly
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(activity) < 23 &&
                        !permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    activity.onPermissionDenied();
                    break;
                }
                // verifyPermissions is true only when every entry in grantResults is granted, so a
                // single refusal among the five reports denial.
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                } else {
                    activity.onPermissionDenied();
                }
                break;
            // Replies to any other request code are ignored here.
            default:
                break;
        }
    }

}
