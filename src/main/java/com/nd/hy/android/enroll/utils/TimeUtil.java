package com.nd.hy.android.enroll.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** The day and time of the date, such as 2017-07-10 09:30. */
    public static String timeToSimpleStr2(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
