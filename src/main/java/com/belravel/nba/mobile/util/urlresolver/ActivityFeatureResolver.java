/*
 * Maps one link feature name to one activity. The constructor fixes the feature, the target class,
 * the link parameter to read and the extra key to store it under. getIntent copies that
 * parameter's value into a new intent for the class.
 */
package com.belravel.nba.mobile.util.urlresolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

/**
 * Answers a feature with one screen, handing it one of the link's parameters as an extra.
 */
public class ActivityFeatureResolver implements URLResolver.FeatureResolver {

    private final String feature;
    private final Class activityClass;
    private final String parameter;
    private final String extraKey;

    public ActivityFeatureResolver(String feature, Class activityClass, String parameter, String extraKey) {
        this.feature = feature;
        this.activityClass = activityClass;
        this.parameter = parameter;
        this.extraKey = extraKey;
    }

    @Override
    public String getFeature() {
        return feature;
    }

    @Override
    public Intent getIntent(Context context, YCUrl url) {
        // The value is passed on as getParameter returns it; nothing here checks whether the link
        // actually had the parameter.
        return new Intent(context, activityClass).putExtra(extraKey, url.getParameter(parameter));
    }
}
