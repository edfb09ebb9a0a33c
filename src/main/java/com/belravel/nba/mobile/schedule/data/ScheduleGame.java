package com.belravel.nba.mobile.schedule.data;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.YCUrl;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * The game of a schedule card in the cards feed. Team fields are given from the followed team's
 * side: home tells whether team plays at home.
 */
public class ScheduleGame {

    public enum Type {
        CURRENT, SCHEDULED, FINAL, BYE
    }

    public static class Team {
        public String tricode = "";
        public String record = "";
    }

    public static class Button {
        public String Title;
        public String imageUrl;
        public YCUrl ycUrl = new YCUrl("");
    }

    public Type type;
    public Team team = new Team();
    public Team opponent = new Team();
    public boolean home;
    public String home_score = "";
    public String away_score = "";
    public String scheduleHeader = "";
    public String tv = "";
    public String radio = "";
    public String venue = "";
    public String quarterShortHand = "";
    public String clock = "";
    public boolean isTBA;
    /** The start in ISO 8601, e.g. "2024-03-02T19:30:00-05:00". */
    public String dateTime = "";
    public ArrayList<Button> buttons;

    /** The start, read from dateTime. */
    public Date getDateObject() throws ParseException {
        return DateFormatter.parseIso8601(dateTime);
    }
}
