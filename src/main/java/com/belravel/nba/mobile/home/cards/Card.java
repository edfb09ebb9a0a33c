package com.belravel.nba.mobile.home.cards;

import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.schedule.data.ScheduleGame;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads a card's data into the model of its type.
 */
public class Card {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(YCUrl.class, new JsonDeserializer<YCUrl>() {
                @Override
                public YCUrl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    return new YCUrl(json.getAsString());
                }
            })
            .create();

    /** The game of a schedule card; null when the card has no data. */
    public static ScheduleGame getScheduleItem(ShadowCard card) {
        return GSON.fromJson(card.data, ScheduleGame.class);
    }
}
