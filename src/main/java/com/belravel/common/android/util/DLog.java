package com.belravel.common.android.util;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public class DLog {

    private static final String TAG = "Belravel";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    /** Under the caller's own tag. */
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
