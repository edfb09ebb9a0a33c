package com.belravel.common.android.application;

import android.app.Application;

import com.belravel.common.integration.util.URLResolver;

/**
 * The common library's application: keeps the running instance and the app's link resolver,
 * and loads the app's config before anything else starts.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** The resolver that turns the app's links into screens, set by the app on start. */
    public URLResolver urlResolver;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadConfig();
    }

    /** Loads the app's settings; the app overrides it. */
    public void loadConfig() {
    }
}
