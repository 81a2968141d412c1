/*
 * Shared China-locale date patterns for time stamps and signing records, plus a test of whether a
 * given day has passed.
 */
package com.nj.wellsign.young.wellsignsdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the time stamps and signing records.
 */
public class DateFormats {
    public static final SimpleDateFormat shortDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat longDate = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat timeOnly = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static String currentDate() {
        // Current date and time to the second, through the shared formatter.
        return formatter.format(new Date());
    }

    public static String format(long time) {
        return shortDate.format(new Date(time));
    }

    /**
     * Whether the day (yyyy-MM-dd) is over. An unreadable date counts as expired.
     */
    public static boolean isExpired(String day) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
            // The day is parsed as midnight in the default time zone; adding 86,400,000 ms moves
            // the end to the next midnight, so the day stays valid until it is fully over.
            return end.getTime() + 24L * 3600 * 1000 <= System.currentTimeMillis();
        } catch (ParseException e) {
            return true;
        }
    }
}
