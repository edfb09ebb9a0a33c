package com.belravel.nba.mobile.messagecentre;

import java.util.List;

/**
 * The push server's answer: the notifications asked for.
 */
public class Notifications {

    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public static class Notification {
        public String tag;
        public String message;
        public long created;
    }
}
