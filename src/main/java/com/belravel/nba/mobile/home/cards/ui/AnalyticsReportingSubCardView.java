package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A card shown inside another card, such as a player's card on the player page.
 */
public class AnalyticsReportingSubCardView extends AnalyticsReportingCardView {

    public AnalyticsReportingSubCardView(Context context) {
        super(context);
    }

    public AnalyticsReportingSubCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
