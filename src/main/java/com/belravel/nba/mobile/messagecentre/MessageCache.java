/*
 * The read time lives as one long in a private SharedPreferences file, which both methods open by
 * name on each call.
 */
package com.belravel.nba.mobile.messagecentre;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When the message centre was last read (milliseconds; 0 before it ever was).
 */
public class MessageCache {

    private static final String PREFERENCES = "message cache";
    private static final String TIMESTAMP = "timestamp";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static long retrieveTimestamp(Context context) {
        return preferences(context).getLong(TIMESTAMP, 0);
    }

    public static void storeTimestamp(Context context, long timestamp) {
        // apply writes to disk asynchronously, but a read in the same process right after already
        // sees the new value.
        preferences(context).edit().putLong(TIMESTAMP, timestamp).apply();
    }
}
