package com.belravel.integrations.ticketmaster.resolver;

import com.belravel.nba.mobile.util.urlresolver.resolvers.SdkScreenResolver;

/**
 * Ticketmaster Ignite's gate entry: yc://tmignitegate?... opens the SDK's Ticketmaster Ignite gate screen.
 */
public class TMIgniteGateResolver extends SdkScreenResolver {

    public TMIgniteGateResolver() {
        super("tmignitegate", "Ticketmaster Ignite gate");
    }
}
