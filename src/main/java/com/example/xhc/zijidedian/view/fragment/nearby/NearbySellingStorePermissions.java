/*
 * Handles location permission results with code 25 for the store listing. It calls loadData if
 * both permissions are granted and otherwise calls showLoadingDialog.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.Manifest;
import android.os.Build;

final class NearbySellingStorePermissions {

    private static final int REQUEST_LOCATION = 25;

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void handlePermissionResult(NearbySellingStoreFragment storeFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // When the app targets an SDK below Marshmallow, permissions are checked directly,
                // and the dialog is shown if either is missing.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(storeFragment.getActivity()) < Build.VERSION_CODES.M
                        && !permissions.dispatcher.PermissionUtils.hasSelfPermissions(storeFragment.getActivity(),locationPermissions)) {
                    storeFragment.showLoadingDialog();
                    return;
                }

                // verifyPermissions is true only if every grant result in the array is granted.
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    storeFragment.loadData();
                } else {
                    storeFragment.showLoadingDialog();
                }
                break;
        }
    }

}
