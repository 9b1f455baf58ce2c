package com.nd.hy.android.course.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The e-course's ISO 8601 times (such as 2017-07-10T09:30:00.000+0800) as they are shown.
 */
public class DateUtil {

    /** The time as its day, hour and minute, such as 2017-07-10 09:30. */
    public static String getYyyyMmDdHhMm(String isoTime) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(isoTime));
    }
}
