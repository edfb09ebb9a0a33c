package com.belravel.nba.mobile.home.cards.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
import java.util.List;

/**
 * The card that every home and calendar card layout is rooted in.
 */
public class AnalyticsReportingCardView extends CardView {

    private final List<View.OnClickListener> clickActions = new ArrayList<>();

    public AnalyticsReportingCardView(Context context) {
        super(context);
    }

    public AnalyticsReportingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsReportingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A tap on the card runs each added action, in the order added. */
    public void addOnClickAction(View.OnClickListener action) {
        clickActions.add(action);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (View.OnClickListener clickAction : clickActions) clickAction.onClick(view);
            }
        });
    }
}
