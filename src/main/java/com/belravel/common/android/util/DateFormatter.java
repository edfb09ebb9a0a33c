package com.belravel.common.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date formats: ISO 8601 as the feeds and the profile server give dates, and the
 * times shown on screen.
 */
public class DateFormatter {

    public static final SimpleDateFormat DATE_FORMATTER_ISO_8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    /** A start time with its zone, e.g. "7:30 PM EST". */
    public static final SimpleDateFormat TIME_FORMATTER_TZ = new SimpleDateFormat("h:mm a z");

    private static final String TIME = "h:mm a";

    public static String formatDate(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /** Reads a feed's timestamp, e.g. "2024-03-02T19:30:00-05:00". */
    public static Date parseIso8601(String text) throws ParseException {
        return new SimpleDateFormat(DATE_FORMATTER_ISO_8601.toPattern(), Locale.US).parse(text);
    }

    /** The time of day in the default locale, with its zone when asked. */
    public static String formatTime(Date date, boolean withTimeZone) {
        return new SimpleDateFormat(withTimeZone ? TIME_FORMATTER_TZ.toPattern() : TIME).format(date);
    }
}
