package com.belravel.nba.mobile.util.urlresolver.resolvers;

import com.belravel.nba.mobile.web.WebActivity;

/**
 * The MLSE profile's message centre: yc://messagecenter?url=...&title=... opens the page in the app's web screen.
 */
public class MLSEProfileMessageCenterResolver extends ScreenResolver {

    public MLSEProfileMessageCenterResolver() {
        super("messagecenter", WebActivity.class);
    }
}
