package com.belravel.integrations.ticketmaster;

import android.content.MutableContextWrapper;

/**
 * Ticketmaster Ignite (the venue's gate entry), set up once when the app starts.
 */
public class IgniteIntegration {

    private static MutableContextWrapper context;

    public static void initIgniteIntegration(MutableContextWrapper context) {
        IgniteIntegration.context = context;
    }
}
