package com.belravel.nba.mobile.resolvers;

import com.belravel.nba.mobile.util.urlresolver.resolvers.ScreenResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * WYNG's fan content pages: yc://wyng?url=...&title=... opens the page in the app's web screen.
 */
public class WYNGResolver extends ScreenResolver {

    public WYNGResolver() {
        super("wyng", WebActivity.class);
    }
}
