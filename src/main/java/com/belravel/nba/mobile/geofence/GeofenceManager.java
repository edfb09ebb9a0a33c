package com.belravel.nba.mobile.geofence;

import android.content.Context;

/**
 * The app's venue geofences, set up once when the app starts.
 */
public class GeofenceManager {

    private static Context context;
    private static boolean enabled;

    public static void init(Context context, boolean enabled) {
        GeofenceManager.context = context.getApplicationContext();
        GeofenceManager.enabled = enabled;
    }
}
