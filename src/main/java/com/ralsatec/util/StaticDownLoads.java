package com.ralsatec.util;

import android.content.Context;
import android.location.LocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StaticDownLoads {
    private static final String TAG = "StaticDownLoads";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Downloads the image at url into destFile. Blocking, so call it off the UI thread (SyncTask
     * does, in doInBackground). Every failure is caught; destFile is then left as it was.
     */
    public static void DonloadImage(String url, File destFile) {
        download(url, destFile, "image");
    }

    /**
     * Downloads the file at url (video or audio) into destFile. Blocking, like DonloadImage.
     * qid only names the question in the log.
     */
    public static void downloadFile(String url, File destFile, String qid) {
        download(url, destFile, qid);
    }

    /**
     * True when every element is true; an empty array gives true.
     */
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
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            Logger.d(TAG, String.valueOf(e.getMessage()));
            return false;
        }
    }

    /**
     * Writes the answer body to a temporary file next to destFile and renames it over destFile
     * only when the whole body arrived with HTTP 200, so a failed download never leaves half a
     * file behind.
     */
    private static boolean download(String address, File destFile, String tag) {
        HttpURLConnection connection = null;
        File partFile = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("GET");
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.d(TAG, tag + ": HTTP " + connection.getResponseCode() + " for " + address);
                return false;
            }

            partFile = new File(destFile.getPath() + ".part");
            InputStream input = connection.getInputStream();
            try {
                OutputStream output = new FileOutputStream(partFile);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }

            if (destFile.exists() && !destFile.delete()) {
                Logger.d(TAG, tag + ": cannot replace " + destFile.getPath());
                return false;
            }
            if (!partFile.renameTo(destFile)) {
                Logger.d(TAG, tag + ": cannot write " + destFile.getPath());
                return false;
            }
            partFile = null;
            return true;
        } catch (Exception e) {
            Logger.d(TAG, tag + ": " + e.getMessage());
            return false;
        } finally {
            if (partFile != null && partFile.exists()) {
                partFile.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
