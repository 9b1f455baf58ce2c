package com.nd.android.weiboui.utils.common;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates by a pattern, in the given (or the default) time zone and locale.
 */
public final class FastDateFormat {

    private final String pattern;
    private final TimeZone timeZone;
    private final Locale locale;

    private FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        this.pattern = pattern;
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }

    /**
     * Formats a Date, a Calendar or milliseconds since the epoch.
     */
    public String format(Object date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(timeZone);
        return format.format(date instanceof java.util.Calendar ? ((java.util.Calendar) date).getTime() : date);
    }
}
