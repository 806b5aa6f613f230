package com.ralsatec.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class Logger {

    /**
     * Constant false, so d() never writes to logcat.
     */
    private static final boolean isLoggable = false;

    /**
     * Logs a debug message when logging is enabled
     *
     * @param tag The tag to show in logs
     * @param msg The message to print in logs
     */
    public static void d(String tag, String msg) {
        if (isLoggable) {
            Log.d(tag, msg);
        }
    }

    /**
     * A null context or message shows nothing. Otherwise shows a long toast centred on screen.
     */
    public static void makeToast(Context context, String errorMsg) {
        if (context != null && errorMsg != null) {
            Toast toast = Toast.makeText(context, errorMsg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
