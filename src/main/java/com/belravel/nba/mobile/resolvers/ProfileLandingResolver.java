package com.belravel.nba.mobile.resolvers;

import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * The user's profile landing page: yc://profilelanding?url=... opens the page in the app's web screen.
 */
public class ProfileLandingResolver extends ActivityFeatureResolver {

    public ProfileLandingResolver() {
        super("profilelanding", WebActivity.class, "url", YCUrlResolver.EXTRA_URL);
    }
}
