package com.belravel.nba.mobile.home.cards;

import com.google.gson.JsonObject;

/**
 * One card of the cards feed as it comes: its type, its data (read by type, see Card) and its
 * style.
 */
public class ShadowCard {

    public String type;
    public JsonObject data;
    public Style style = new Style();
}
