package com.belravel.nba.mobile.resolvers;

import com.belravel.nba.mobile.util.urlresolver.resolvers.ScreenResolver;
import com.belravel.nba.mobile.web.WebActivity;

/**
 * The user's profile landing page: yc://profilelanding?url=...&title=... opens the page in the app's web screen.
 */
public class ProfileLandingResolver extends ScreenResolver {

    public ProfileLandingResolver() {
        super("profilelanding", WebActivity.class);
    }
}
