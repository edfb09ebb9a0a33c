package com.belravel.nba.mobile.home;

import android.app.Activity;

/**
 * Told when the splash screen has gone, with what the app does next.
 */
public interface OnSplashGoneInterface {

    void onSplashGone(Activity splashActivity, int nextAction);
}
