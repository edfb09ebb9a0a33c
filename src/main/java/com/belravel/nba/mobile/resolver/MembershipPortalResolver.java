package com.belravel.nba.mobile.resolver;

import com.belravel.nba.mobile.util.urlresolver.resolvers.SdkScreenResolver;

/**
 * The MLSE membership portal: yc://membershipportal?... opens the SDK's Membership portal screen.
 */
public class MembershipPortalResolver extends SdkScreenResolver {

    public MembershipPortalResolver() {
        super("membershipportal", "Membership portal");
    }
}
