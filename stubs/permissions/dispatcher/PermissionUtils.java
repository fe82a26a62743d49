// Stands in for PermissionsDispatcher's runtime helper permissions.dispatcher.PermissionUtils
// (support-library era); only the members the app calls, checked through the support ContextCompat.
package permissions.dispatcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** true when every result is PERMISSION_GRANTED (and there is at least one). */
    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** true when the app already holds every one of the permissions. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Unlike PermissionsDispatcher, this stub does not treat permissions newer than the
        // device's SDK as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** the targetSdkVersion the app was built for, as the package manager reports it. */
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
