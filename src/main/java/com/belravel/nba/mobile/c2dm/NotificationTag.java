package com.belravel.nba.mobile.c2dm;

/**
 * A push notification tag and whether the user gets its notifications.
 */
public class NotificationTag {

    public final String tag_id;
    public final boolean enabled;

    public NotificationTag(String tag_id, boolean enabled) {
        this.tag_id = tag_id;
        this.enabled = enabled;
    }
}
