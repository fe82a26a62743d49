/*
 * Handles the reply to a location permission request with code 23 for the nearby people screen. A
 * full grant runs refresh, and any other result calls stopRefreshing so the spinner does not keep
 * running.
 */
package com.example.xhc.zijidedian.view.fragment.nearby;

import android.Manifest;
import android.os.Build;

final class NearbyPeoplePermissions {

    private static final int REQUEST_LOCATION = 23;

    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    static void handlePermissionResult(NearbyPeopleFragment nearbyPeopleFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // An app that targets an SDK below Marshmallow is checked against the permissions
                // it currently holds, and it stops at once if either one is missing.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(nearbyPeopleFragment.getActivity()) < Build.VERSION_CODES.M
                        && !permissions.dispatcher.PermissionUtils.hasSelfPermissions(nearbyPeopleFragment.getActivity(), locationPermissions)) {
                    nearbyPeopleFragment.stopRefreshing();
                    return;
                }

                // Loading starts only when every result in the array is granted.
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    nearbyPeopleFragment.refresh();
                } else {
                    nearbyPeopleFragment.stopRefreshing();
                }
                break;
        }
    }


}
