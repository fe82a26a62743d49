/*
 * Reacts to the result of a location permission request for the nearby dynamic feed, but only when
 * the request code is 22: if both permissions are granted it calls loadData, and otherwise
 * finishRefreshing ends the pull-to-refresh.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.Manifest;
import android.os.Build;

final class NearbyDynamicPermissions {

    private static final int REQUEST_LOCATION = 22;

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    static void handlePermissionResult(NearbyDynamicFragment nearbyDynamicFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // When the app targets an SDK below Marshmallow, the permissions it actually holds
                // are checked instead, and if either one is missing the refresh ends without
                // looking at grantResults.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(nearbyDynamicFragment.getActivity()) < Build.VERSION_CODES.M
                        && !permissions.dispatcher.PermissionUtils.hasSelfPermissions(nearbyDynamicFragment.getActivity(), locationPermissions)) {
                    nearbyDynamicFragment.finishRefreshing();
                    return;
                }

                // verifyPermissions passes only when every entry in grantResults is granted, so
                // fine and coarse location must both be allowed.
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    nearbyDynamicFragment.loadData();
                } else {
                    nearbyDynamicFragment.finishRefreshing();
                }
                break;
        }
    }

}
