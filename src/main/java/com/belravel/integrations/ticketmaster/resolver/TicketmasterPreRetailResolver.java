package com.belravel.integrations.ticketmaster.resolver;

import com.belravel.nba.mobile.util.urlresolver.resolvers.SdkScreenResolver;

/**
 * Ticketmaster's presales: yc://tmpreretail?... opens the SDK's Ticketmaster pre-retail screen.
 */
public class TicketmasterPreRetailResolver extends SdkScreenResolver {

    public TicketmasterPreRetailResolver() {
        super("tmpreretail", "Ticketmaster pre-retail");
    }
}
