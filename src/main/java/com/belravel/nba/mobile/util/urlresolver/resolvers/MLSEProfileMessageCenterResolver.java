package com.belravel.nba.mobile.util.urlresolver.resolvers;

import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * The MLSE profile's message centre: yc://messagecenter?url=... opens the page in the app's web screen.
 */
public class MLSEProfileMessageCenterResolver extends ActivityFeatureResolver {

    public MLSEProfileMessageCenterResolver() {
        super("messagecenter", WebActivity.class, "url", YCUrlResolver.EXTRA_URL);
    }
}
