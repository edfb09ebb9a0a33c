package com.belravel.nba.mobile.resolver;

import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * GameTime's last-minute tickets: yc://gametime?url=... opens the page in the app's web screen.
 */
public class GameTimeResolver extends ActivityFeatureResolver {

    public GameTimeResolver() {
        super("gametime", WebActivity.class, "url", YCUrlResolver.EXTRA_URL);
    }
}
