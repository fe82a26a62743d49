/*
 * Guards the selling list's location-based reload with the two location permissions under request
 * code 24. requestLocationPermission reloads at once when both are already held and otherwise asks
 * the user for them. The user's answer comes back through handlePermissionResult, which reloads on
 * a full grant and otherwise stops refreshing.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.Manifest;
import android.os.Build;

final class NearbySellingFragment2Permissions {

    private static final int REQUEST_LOCATION = 24;

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * hasSelfPermissions is true only when every listed permission is held, so the reload needs
     * both fine and coarse location.
     */
    static void requestLocationPermission(NearbySellingFragment2 sellingFragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(sellingFragment.getActivity(), locationPermissions)) {
            sellingFragment.reloadSelling();
        } else {
            // The reply arrives through the fragment's permission callback with code 24, which is
            // the code handlePermissionResult checks for.
            sellingFragment.requestPermissions(locationPermissions, REQUEST_LOCATION);
        }
    }

    static void handlePermissionResult(NearbySellingFragment2 sellingFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {

            case REQUEST_LOCATION:
                // When the app targets an SDK below Marshmallow, the permissions it holds are
                // checked directly, and refreshing stops if any is missing.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(sellingFragment.getActivity()) < Build.VERSION_CODES.M
                        && !permissions.dispatcher.PermissionUtils.hasSelfPermissions(sellingFragment.getActivity(), locationPermissions)) {
                    sellingFragment.stopRefreshing();
                    return;
                }

                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    sellingFragment.reloadSelling();
                } else {
                    sellingFragment.stopRefreshing();
                }
                break;
        }
    }

}
