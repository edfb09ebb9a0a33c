package com.belravel.common.android.bus.events;

/**
 * Posted when a new message badge count is known.
 */
public class BadgeCountAvailableEvent {
}
