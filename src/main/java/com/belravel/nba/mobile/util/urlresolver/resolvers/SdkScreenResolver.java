/*
 * Routes one link feature to a screen of an outside SDK. It stores the feature name and SDK screen
 * name, and getIntent builds the intent through the SDK activity's factory.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

import sdkscreens.SdkScreenActivity;

/**
 * Answers a feature's links with an outside SDK's screen, handing it the link.
 */
public class SdkScreenResolver implements URLResolver.FeatureResolver {

    private final String feature;
    private final String screenName;

    public SdkScreenResolver(String feature, String screenName) {
        this.feature = feature;
        this.screenName = screenName;
    }

    @Override
    public String getFeature() {
        return feature;
    }

    @Override
    public Intent getIntent(Context context, YCUrl url) {
        // Hands over the whole link rather than one parameter, so the SDK screen can read
        // whichever parameters it needs.
        return SdkScreenActivity.createIntent(context, screenName, url);
    }
}
