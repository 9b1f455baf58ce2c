package com.nd.hy.android.e.exam.center.main.utils;

public class DateUtil {

    /** The milliseconds of an ISO 8601 time such as 2017-07-10T09:30:00.000+0800; 0 when it is empty or no time. */
    public static long formatLong(String time) {
        return com.nd.hy.android.ele.exam.data.utils.DateUtil.formatLong(time);
    }
}
