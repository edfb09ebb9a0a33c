package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Answers a feature's links with one screen, handing it the link's id, url and title parameters.
 */
public class ScreenResolver implements URLResolver.FeatureResolver {

    private final String feature;
    private final Class screen;

    public ScreenResolver(String feature, Class screen) {
        this.feature = feature;
        this.screen = screen;
    }

    @Override
    public String getFeature() {
        return feature;
    }

    @Override
    public Intent getIntent(Context context, YCUrl url) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(YCUrlResolver.EXTRA_ID, url.getParameter("id"));
        intent.putExtra(YCUrlResolver.EXTRA_URL, url.getParameter("url"));
        intent.putExtra(YCUrlResolver.EXTRA_TITLE, url.getParameter("title"));
        return intent;
    }
}
