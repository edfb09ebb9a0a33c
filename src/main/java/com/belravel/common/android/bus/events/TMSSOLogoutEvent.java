package com.belravel.common.android.bus.events;

/**
 * Posted when the user signs out of Ticketmaster.
 */
public class TMSSOLogoutEvent {
}
