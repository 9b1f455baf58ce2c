package com.nd.hy.android.e.exam.center.main.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /** The milliseconds of an ISO 8601 time such as 2017-07-10T09:30:00.000+0800; 0 when it is empty or no time. */
    public static long formatLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
