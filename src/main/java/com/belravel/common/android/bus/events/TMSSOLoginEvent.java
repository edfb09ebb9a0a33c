package com.belravel.common.android.bus.events;

import com.belravel.common.android.util.YCUrl;

/**
 * Posted when the user signs in to Ticketmaster: the Ticketmaster token, and the link to follow
 * once it is linked.
 */
public class TMSSOLoginEvent {

    private final String token;
    private final YCUrl ycUrl;

    public TMSSOLoginEvent(String token, YCUrl ycUrl) {
        this.token = token;
        this.ycUrl = ycUrl;
    }

    public String getToken() {
        return token;
    }

    public YCUrl getYCUrl() {
        return ycUrl;
    }
}
