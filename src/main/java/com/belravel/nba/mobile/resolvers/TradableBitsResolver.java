package com.belravel.nba.mobile.resolvers;

import com.belravel.nba.mobile.util.urlresolver.ActivityFeatureResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * Tradable Bits' fan contests: yc://tradablebits?url=... opens the page in the app's web screen.
 */
public class TradableBitsResolver extends ActivityFeatureResolver {

    public TradableBitsResolver() {
        super("tradablebits", WebActivity.class, "url", YCUrlResolver.EXTRA_URL);
    }
}
