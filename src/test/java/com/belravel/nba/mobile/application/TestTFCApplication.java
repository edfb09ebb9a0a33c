package com.belravel.nba.mobile.application;

import com.google.firebase.FirebaseApp;

/**
 * The app as the tests start it (robolectric.properties). A process starts the app once, but
 * the tests start it once per test in one JVM, where FirebaseApp still holds the named push app
 * of the test before: it is dropped first.
 */
public class TestTFCApplication extends TFCApplication {

    @Override
    public void onCreate() {
        FirebaseApp.clearInstancesForTest();
        super.onCreate();
    }
}
