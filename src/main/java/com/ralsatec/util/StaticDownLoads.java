package com.ralsatec.util;

import android.content.Context;
import android.location.LocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class StaticDownLoads {
    private static final String TAG = "StaticDownLoads";

    /**
     * Downloads the image at url into destFile. Blocking, so call it off the UI thread (SyncTask
     * does, in doInBackground). Every failure is caught.
     */
    public static void DonloadImage(String url, File destFile) {
        downloadFile(url, destFile, "image");
    }

    /**
     * Downloads the file at url (video or audio) into destFile, like DonloadImage. qid only names
     * the question in the log.
     */
    public static void downloadFile(String url, File destFile, String qid) {
        try {
            InputStream input = new URL(url).openStream();
            OutputStream output = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.close();
            input.close();
        } catch (IOException e) {
            Logger.d(TAG, qid + ": " + e.getMessage());
        }
    }

    public static boolean areAllTrue(boolean[] array) {
        for (boolean b : array) {
            if (!b) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
