package com.belravel.nba.mobile.resolver;

import com.belravel.nba.mobile.util.urlresolver.resolvers.ScreenResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * GameTime's last-minute tickets: yc://gametime?url=...&title=... opens the page in the app's web screen.
 */
public class GameTimeResolver extends ScreenResolver {

    public GameTimeResolver() {
        super("gametime", WebActivity.class);
    }
}
