/*
 * Handles location permission results with code 26 for the selling pager page. If both permissions
 * are granted it calls loadData on the fragment, and if they are refused it calls
 * showLoadingDialog, which shows a LocationPermissionDialog.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.Manifest;
import android.os.Build;

final class NearbySellingPagerPermissions {

    private static final int REQUEST_LOCATION_PERMISSION = 26;

    private static final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,};

    static void handlePermissionResult(NearbySellingViewPagerFragment sellingTabFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // When the app targets an SDK below Marshmallow, the permissions held at this
                // moment decide the outcome and grantResults is not read.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(sellingTabFragment.getActivity()) < Build.VERSION_CODES.M &&
                        !permissions.dispatcher.PermissionUtils.hasSelfPermissions(sellingTabFragment.getActivity(), locationPermissions)) {
                    sellingTabFragment.showLoadingDialog();
                    return;
                }

                // Every entry must be granted before data is loaded.
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    sellingTabFragment.loadData();
                } else {
                    sellingTabFragment.showLoadingDialog();
                }
                break;
        }
    }

}
