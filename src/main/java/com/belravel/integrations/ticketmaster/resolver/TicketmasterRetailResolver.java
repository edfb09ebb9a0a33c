package com.belravel.integrations.ticketmaster.resolver;

import com.belravel.nba.mobile.util.urlresolver.resolvers.SdkScreenResolver;

/**
 * Ticketmaster's ticket sales: yc://tmretail?... opens the SDK's Ticketmaster retail screen.
 */
public class TicketmasterRetailResolver extends SdkScreenResolver {

    public TicketmasterRetailResolver() {
        super("tmretail", "Ticketmaster retail");
    }
}
