package com.ralsatec.util;

import android.location.Location;
import android.os.AsyncTask;

import com.ralsatec.RegistrationActivity;

public class GettingLocation extends AsyncTask<Integer, Void, Location> {
    private final GPSTracker gpsTracker;
    private RegistrationActivity registrationActivity;
    private int booth_id;

    public GettingLocation(RegistrationActivity registrationActivity) {
        this.registrationActivity = registrationActivity;
        gpsTracker = new GPSTracker(registrationActivity);
    }

    /**
     * params[0] must hold the booth id whose location gets saved.
     */
    @Override
    protected Location doInBackground(Integer... params) {
        this.booth_id = params[0];

        // Polls this background thread until GPSTracker reports a location. There is no timeout,
        // so the task finishes only once a location exists.
        while (gpsTracker.getLocation() == null) {

        }
        return gpsTracker.getLocation();
    }

    @Override
    protected void onPostExecute(Location location) {
        super.onPostExecute(location);
        if (location == null) {
            Logger.makeToast(registrationActivity, "Sorry! Can't Find Location");
        } else {
            // Runs on the UI thread and stores the fix through the activity's database.
            registrationActivity.db._updateBoothLocation(location, booth_id);
        }
    }
}
