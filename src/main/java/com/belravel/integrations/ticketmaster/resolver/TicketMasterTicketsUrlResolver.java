package com.belravel.integrations.ticketmaster.resolver;

import com.belravel.nba.mobile.util.urlresolver.resolvers.SdkScreenResolver;

/**
 * The user's Ticketmaster tickets: yc://tmtickets?... opens the SDK's Ticketmaster tickets screen.
 */
public class TicketMasterTicketsUrlResolver extends SdkScreenResolver {

    public TicketMasterTicketsUrlResolver() {
        super("tmtickets", "Ticketmaster tickets");
    }
}
