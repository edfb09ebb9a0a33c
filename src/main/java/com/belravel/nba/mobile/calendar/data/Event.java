package com.belravel.nba.mobile.calendar.data;

import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One dated item of a calendar feed, read from the Date child of its node:
 * {@code <Date Timestamp="2024-03-02T19:30:00-05:00" Time="7:30 PM">Sat, Mar 2</Date>}.
 */
public class Event {

    /** The ISO 8601 start, as the feed gives it. */
    public String timestamp;
    /** The start time as text. */
    public String time;
    /** The date as text. */
    public String text_date;
    /** The start; null when the timestamp does not parse. */
    public GregorianCalendar date_cal;

    public Event(Node node) {
        Node date = node.getChildWithName("Date");
        timestamp = date.getAttributeWithName("Timestamp");
        time = date.getAttributeWithName("Time");
        text_date = date.getText();
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(DateFormatter.parseIso8601(timestamp));
            date_cal = calendar;
        } catch (ParseException e) {
            date_cal = null;
        }
    }

    /** A day of the calendar: equal to any other of the same year, month and day. */
    public static class EventDate {

        public final int year;
        public final int month;
        public final int day;

        public EventDate(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof EventDate)) return false;
            EventDate date = (EventDate) other;
            return year == date.year && month == date.month && day == date.day;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 31 + day;
        }
    }
}
