package com.valtetro.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ordering screens' stored values (the signed-in user, the promo code, the offline items).
 */
public class SharedPreferencesUtil {
    private static final String PREFERENCES_NAME = "appetize";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putSharedPreferencesString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getSharedPreferencesString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }
}
