package com.belravel.nba.mobile.resolvers;

import com.belravel.nba.mobile.util.urlresolver.resolvers.ScreenResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * Tradable Bits' fan contests: yc://tradablebits?url=...&title=... opens the page in the app's web screen.
 */
public class TradableBitsResolver extends ScreenResolver {

    public TradableBitsResolver() {
        super("tradablebits", WebActivity.class);
    }
}
