package com.nd.hy.android.course.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the e-course's ISO 8601 times (isoToDate as in the enrolment's TimeUtil).
 */
public class TimeUtil extends com.nd.hy.android.enroll.utils.TimeUtil {

    /** The day, such as 2017-07-10; "" for no date. */
    public static String getDateStr(Date date) {
        return timeToSimpleStr(date);
    }

    /** The day and time, such as 2017-07-10 09:30:05; "" for no date. */
    public static String getDateWholeStr(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
