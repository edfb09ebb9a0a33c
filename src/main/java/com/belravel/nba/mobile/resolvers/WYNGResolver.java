package com.belravel.nba.mobile.resolvers;

import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * WYNG's fan content pages: yc://wyng?url=... opens the page in the app's web screen.
 */
public class WYNGResolver extends ActivityFeatureResolver {

    public WYNGResolver() {
        super("wyng", WebActivity.class, "url", YCUrlResolver.EXTRA_URL);
    }
}
