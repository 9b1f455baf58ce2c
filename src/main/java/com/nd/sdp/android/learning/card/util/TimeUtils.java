package com.nd.sdp.android.learning.card.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the learning services (ISO 8601, such as 2017-05-01T10:00:00.000+0800) as cards show them.
 */
public class TimeUtils {
    private static final String[] SERVICE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};

    /** The time as year-month-day hour:minute in the device's zone; a text that is no such time stays as it is. */
    public static String formatToYMDHM(String time) {
        if (time == null) {
            return "";
        }
        for (String format : SERVICE_FORMATS) {
            try {
                Date date = new SimpleDateFormat(format, Locale.ENGLISH).parse(time);
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return time;
    }
}
