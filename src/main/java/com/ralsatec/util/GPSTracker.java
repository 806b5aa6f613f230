package com.ralsatec.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Follows the device location through LocationManager. Updates are delivered on the main
 * looper, so getLocation() may be called from any thread (GettingLocation polls it from a
 * background thread). Latitude and longitude are 0 while there is no fix.
 */
public class GPSTracker implements LocationListener {
    private static final String TAG = "GPSTracker";
    // at most one update a minute, or after moving 10 metres
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final LocationManager locationManager;
    private volatile Location location;
    private boolean gpsListening = false;
    private boolean networkListening = false;

    /**
     * True when the GPS or the network location provider is switched on. Set by the constructor
     * and by every getLocation() call. Location permission is not part of it: without permission
     * the fix just stays empty (0, 0).
     */
    public boolean canGetLocation = false;

    public GPSTracker(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Starts listening on the enabled providers (once each) and returns the latest fix: the
     * newest update, else the last known GPS location, else the last known network location.
     * Null when there is none. A missing location permission is caught and gives null.
     */
    public Location getLocation() {
        try {
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            canGetLocation = isGPSEnabled || isNetworkEnabled;

            synchronized (this) {
                if (isGPSEnabled && !gpsListening) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    gpsListening = true;
                }
                if (isNetworkEnabled && !networkListening) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    networkListening = true;
                }
            }

            if (location == null) {
                Location lastKnown = null;
                if (isGPSEnabled) {
                    lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (lastKnown == null && isNetworkEnabled) {
                    lastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (lastKnown != null) {
                    location = lastKnown;
                }
            }
        } catch (SecurityException e) {
            // no location permission yet: a later call tries again
            Logger.d(TAG, String.valueOf(e.getMessage()));
        }
        return location;
    }

    /**
     * Latitude of the latest fix, 0 when there is none.
     */
    public double getLatitude() {
        Location current = location;
        return current != null ? current.getLatitude() : 0;
    }

    /**
     * Longitude of the latest fix, 0 when there is none.
     */
    public double getLongitude() {
        Location current = location;
        return current != null ? current.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
