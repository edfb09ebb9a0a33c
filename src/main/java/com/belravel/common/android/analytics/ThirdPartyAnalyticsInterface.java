package com.belravel.common.android.analytics;

import android.app.Activity;
import android.location.Location;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * What the common library asks of the app: its analytics tracking and the few display choices
 * that differ between apps.
 */
public interface ThirdPartyAnalyticsInterface {

    /** True when the menu icon shows the message badge. */
    boolean enableNavIconBadging();

    /** The number the menu icon's badge shows on this screen. */
    int getIconBadgeCount(Activity activity);

    String getSSOPasswordNextButtonText();

    void startTrackingMediaItem(String medianame, double duration, String description, String imageUrl);

    void trackMediaEvent(String medianame, String state, double playpos);

    boolean showAllGamesInHomeFragment();

    void trackEvent(String eventName);

    void trackEventWithExtras(String eventName, ArrayList<String> extras);

    boolean hideHeadlineArea(int position);

    boolean hideScorebarView();

    void overrideTextColor(TextView textView);

    void setLocation(Location location);
}
