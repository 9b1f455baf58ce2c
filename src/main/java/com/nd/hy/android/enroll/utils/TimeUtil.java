package com.nd.hy.android.enroll.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** The day and time of the date, such as 2017-07-10 09:30. */
    public static String timeToSimpleStr2(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** The day of the date, such as 2017-07-10. */
    public static String timeToSimpleStr(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** The date of an ISO 8601 text such as 2017-07-10T00:00:00.000+0800 (null when it is none). */
    public static Date isoToDate(String iso) {
        try {
            return iso == null ? null : new SimpleDateFormat(ISO_FORMAT, Locale.US).parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToIso(Date date) {
        return new SimpleDateFormat(ISO_FORMAT, Locale.US).format(date);
    }
}
