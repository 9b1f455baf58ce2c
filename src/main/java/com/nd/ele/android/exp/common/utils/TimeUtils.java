/*
 * Parses server timestamps by trying a fixed list of SimpleDateFormat patterns in order, then
 * formats the result with a pattern in the device locale. Every string helper returns an empty
 * string when parsing fails, and formatLong returns 0. It also writes a count of seconds as a
 * clock.
 */
package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the ISO 8601 times the servers send ("2017-03-01T10:00:00.000+0800") and writes them for
 * the pages.
 */
public final class TimeUtils {

    /**
     * Order matters, because the first pattern that parses wins. Z reads offsets such as +0800 and
     * XXX reads +08:00. The last two carry no zone, so they parse in the device's default time
     * zone.
     */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};

    private TimeUtils() {
    }

    /**
     * @return the time in milliseconds, or 0 when the text is empty or no ISO time
     */
    public static long formatLong(String isoTime) {
        Date date = isoToDate(isoTime);
        return date == null ? 0 : date.getTime();
    }

    public static Date isoToDate(String isoTime) {
        if (TextUtils.isEmpty(isoTime)) {
            return null;
        }
        for (String pattern : ISO_PATTERNS) {
            try {
                // A new formatter on each try because SimpleDateFormat is not thread-safe.
                // Locale.US keeps parsing independent of the device language.
                return new SimpleDateFormat(pattern, Locale.US).parse(isoTime);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    public static String dateToString(Date date, String pattern) {
        // A null date, from empty or unparsable input, gives an empty string instead of an
        // exception.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String isoToDateString(String isoTime) {
        return dateToYMDhhmmString(isoTime);
    }

    public static String dateToYMDString(String isoTime) {
        return dateToString(isoToDate(isoTime), "yyyy-MM-dd");
    }

    public static String dateToYMDhhmmString(String isoTime) {
        return dateToString(isoToDate(isoTime), "yyyy-MM-dd HH:mm");
    }

    public static String dateToMDhhmmString(String isoTime) {
        return dateToString(isoToDate(isoTime), "MM-dd HH:mm");
    }

    public static String dateToHhmmString(String isoTime) {
        return dateToString(isoToDate(isoTime), "HH:mm");
    }

    /**
     * @return the seconds left as HH:mm:ss
     */
    public static String formatCompetitionTime(long seconds) {
        // Negative input shows as 00:00:00. Example: 3725 gives 3725/3600 = 1, 62 % 60 = 2 and 5,
        // so 01:02:05. Past 99 hours the hour field grows wider than two digits.
        long s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
