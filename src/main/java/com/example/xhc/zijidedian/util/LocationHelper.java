/*
 * Keeps one shared location tracker that asks for location permission, chooses a provider and
 * records the most recent fix. The constructor runs initLocation, which either requests permission
 * and stops, or seeds lastLocation from the last known fix and subscribes locationListener. Each
 * callback overwrites lastLocation, which getLocation returns. stopLocating unsubscribes and
 * clears the shared instance, so the next getInstance call builds a fresh one.
 */
package com.example.xhc.zijidedian.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.example.xhc.zijidedian.view.weight.LocationPermissionDialog;

import java.util.List;

public class LocationHelper {
    private AppLogger logger = AppLogger.withTag("LocationUtils");

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile LocationHelper instance;
    private LocationManager locationManager;
    private String provider;
    private Location lastLocation;
    /**
     * Set when neither fine nor coarse location was granted at construction; getInstance uses it
     * to decide on a rebuild.
     */
    private boolean permissionMissing;
    /**
     * This is the context of the call that created the instance; later getInstance calls with
     * other contexts reuse it.
     */
    private Context context;
    private LocationPermissionDialog loadingDialog;
    LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            location.getAccuracy();
            updateLocation(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
        this.initLocation();
    }

    public static LocationHelper getInstance(Context context) {
        // One made before the location permission was granted registered no updates; it is made
        // anew once the permission is there, so that the grant takes effect.
        if(instance == null || instance.permissionMissing && hasPermission(context)) {
            synchronized(LocationHelper.class) {
                if(instance == null || instance.permissionMissing && hasPermission(context)) {
                    instance = new LocationHelper(context);
                }
            }
        }

        return instance;
    }

    private static boolean hasPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void updateLocation(Location location) {
        this.lastLocation = location;
    }

    private void initLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the fine or the coarse permission is enough to continue.
        if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionMissing = true;
            // Runtime permission requests exist only from API 23, so older versions just stop
            // here.
            if(Build.VERSION.SDK_INT < 23) {
                return;
            }
            // The context must be an Activity here or the cast throws. Request code 1 identifies
            // the answer in that Activity's result callback.
            ActivityCompat.requestPermissions((Activity)this.context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
            // The permission result arrives asynchronously; nothing can be read yet
            return;
        }

        List providers = locationManager.getProviders(true);
        // The network provider is preferred over GPS. When neither is enabled, a message is shown
        // and no updates are registered. Because permissionMissing stays false in that case,
        // getInstance will not rebuild this instance.
        if(providers.contains("network")) {
            this.provider = "network";
        } else if(providers.contains("gps")) {
            this.provider = "gps";
        } else {
            ViewUtils.showMessage(this.context, "没有可用的位置提供器");
            return;
        }

        Location location = locationManager.getLastKnownLocation(this.provider);
        if(location != null) {
            this.updateLocation(location);
        }

        // Updates come at most every 5000 ms and only after a move of at least 3 metres.
        locationManager.requestLocationUpdates(this.provider, 5000L, 3.0F, this.locationListener);
    }

    public Location getLocation() {
        // The dialog appears whenever the GPS provider is off, even if the network provider is
        // supplying fixes. One dialog is created lazily and is never shown twice at once. The
        // method returns null until a first fix arrives.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if(this.loadingDialog == null) {
                this.loadingDialog = new LocationPermissionDialog(this.context);
            }

            if(!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        }

        return this.lastLocation;
    }

    public void stopLocating() {
        // On API 23 or later, it returns early when neither permission is granted, leaving the
        // shared instance in place.
        if(Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if(this.locationManager != null) {
            // Clearing the singleton here means the next getInstance call constructs and
            // subscribes again.
            instance = null;
            this.locationManager.removeUpdates(this.locationListener);
        }
    }
}
