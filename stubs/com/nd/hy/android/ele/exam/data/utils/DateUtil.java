/*
 * Stand-in for the maker's e-learning exam data library (not served): the exam service's dates
 * (ISO 8601, such as "2026-12-17T05:00:00.000+0800") as milliseconds; 0 for none or an unreadable one.
 */
package com.nd.hy.android.ele.exam.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    public static long formatLong(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
