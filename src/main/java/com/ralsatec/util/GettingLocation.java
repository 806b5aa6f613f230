/*
 * Finds the device's location off the main thread and saves it for a booth. execute takes the
 * booth id, and doInBackground waits for GPSTracker. onPostExecute then runs on the main thread
 * and writes the location through registrationActivity.db, or shows a toast when no location was
 * found.
 */
package com.ralsatec.util;

import android.location.Location;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.ralsatec.RegistrationActivity;

public class GettingLocation extends AsyncTask<Integer, Void, Location> {
    private final GPSTracker gpsTracker;
    private RegistrationActivity registrationActivity;
    private int booth_id;

    public GettingLocation(RegistrationActivity registrationActivity) {
        this.registrationActivity = registrationActivity;
        gpsTracker = new GPSTracker(registrationActivity);
    }

    @Override
    protected Location doInBackground(Integer... params) {
        // Only the first argument is used; execute() with no arguments throws
        // ArrayIndexOutOfBoundsException.
        this.booth_id = params[0];

        // Polls on this background thread until GPSTracker reports a location, for at most 30 s;
        // without a fix by then the result is null.
        long end = SystemClock.uptimeMillis() + 30000;
        while (gpsTracker.getLocation() == null && SystemClock.uptimeMillis() < end) {
            SystemClock.sleep(500);
        }
        return gpsTracker.getLocation();
    }

    @Override
    protected void onPostExecute(Location location) {
        super.onPostExecute(location);
        if (location == null) {
            Logger.makeToast(registrationActivity, "Sorry! Can't Find Location");
        } else {
            registrationActivity.db._updateBoothLocation(location, booth_id);
        }
    }
}
