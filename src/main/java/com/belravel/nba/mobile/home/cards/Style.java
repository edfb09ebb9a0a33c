/*
 * Holds seven colour strings filled from the card's style object, each with a getter that turns it
 * into an Android colour int through the shared color helper, falling back to a colour resource.
 */
package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.oneup.torontofc.R;

/**
 * A card's colours as the cards feed gives them ("#RRGGBB" or "#AARRGGBB"); a colour the card
 * leaves out is the app's default card colour.
 */
public class Style {

    /**
     * Field names match the keys of the feed's style object, which Gson maps by name; a key the
     * feed omits leaves its field null.
     */
    public String cardPrimaryTextColor;
    public String cardSecondaryTextColor;
    public String cardBGColor;
    public String cardBorderColor;
    public String cardPrimaryTintColor;
    public String cardPrimaryTintTextColor;
    public String cardSecondaryTintTextColor;

    public int getCardPrimaryTextColor(Context context) {
        return color(context, cardPrimaryTextColor, R.color.cards_primary_text_color);
    }

    public int getCardSecondaryTextColor(Context context) {
        return color(context, cardSecondaryTextColor, R.color.cards_secondary_text_color);
    }

    public int getCardBGColor(Context context) {
        return color(context, cardBGColor, R.color.cards_BG_color);
    }

    public int getCardBorderColor(Context context) {
        return color(context, cardBorderColor, R.color.card_border_color);
    }

    public int getCardPrimaryTintColor(Context context) {
        return color(context, cardPrimaryTintColor, R.color.cards_primary_tint_color);
    }

    public int getCardPrimaryTintTextColor(Context context) {
        return color(context, cardPrimaryTintTextColor, R.color.cards_primary_tint_text_color);
    }

    public int getCardSecondaryTintTextColor(Context context) {
        return color(context, cardSecondaryTintTextColor, R.color.cards_secondary_tint_text_color);
    }

    /**
     * A null or empty value returns the resource colour resolved against the given context;
     * otherwise Color.parseColor reads it, e.g. "#FF0000" gives 0xFFFF0000 (opaque red) and
     * "#80FF0000" a half-transparent red. A string in any other form makes parseColor throw
     * IllegalArgumentException rather than fall back to the default.
     */
    private static int color(Context context, String value, int defaultColor) {
        return TextUtils.isEmpty(value) ? ContextCompat.getColor(context, defaultColor) : Color.parseColor(value);
    }
}
