package com.nd.hy.android.e.train.certification.library.utils;

import com.nd.ele.android.exp.common.utils.TimeUtils;

import java.util.Date;

/**
 * Writes the train's dates by a pattern; an unknown date writes "".
 */
public class TimeUtil {

    public static String dateToString(Date date, String pattern) {
        return TimeUtils.dateToString(date, pattern);
    }
}
