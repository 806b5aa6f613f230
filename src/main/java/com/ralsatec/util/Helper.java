/*
 * Caches two app-wide values in static fields: the SharedPreferences file "ver" and a screen size
 * class from 1 to 4. Each is loaded on first request and reused afterwards.
 */
package com.ralsatec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

public class Helper {
    private static SharedPreferences sharedPreferences;
    private static int screenSize;

    public static SharedPreferences getSharedPref(Context context) {
        // A null context before the first load returns null; once loaded, the context is ignored.
        if (context != null && sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("ver", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static int getScreen(Context context) {
        // 0 also means not computed yet, so an undefined size is recomputed on every call.
        if (screenSize == 0)
            screenSize = getScreenSize(context);
        return screenSize;
    }

    private static int getScreenSize(Context context) {
        int result = 0;
        // Keeps only the size bits of screenLayout; small, normal, large and xlarge map to 1, 2, 3
        // and 4, and anything else to 0.
        int screen = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screen == Configuration.SCREENLAYOUT_SIZE_LARGE)
            result = 3;
        else if (screen == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            result = 4;
        else if (screen == Configuration.SCREENLAYOUT_SIZE_SMALL)
            result = 1;
        else if (screen == Configuration.SCREENLAYOUT_SIZE_NORMAL)
            result = 2;
        return result;
    }
}
