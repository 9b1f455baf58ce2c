/*
 * Parses timestamps of the form yyyy-MM-dd'T'HH:mm:ss.SSSZ, where Z is a numeric offset such as
 * +0800. One method returns a Date and the other returns epoch milliseconds. Both build a new
 * formatter on each call, and both swallow parse failures after printing the stack trace.
 */
package com.nd.ele.collection.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for null, empty or unparsable input.
     */
    public static Date format(String time) {
        Date result = null;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                return formatter.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    //毫秒数
    public static long formatLong(String time) {
        // Returns 0 when the input is empty or cannot be parsed, and TimeUtil treats a value of 0
        // or less as no time.
        long timeLong = 0;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                return formatter.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeLong;
    }
}
