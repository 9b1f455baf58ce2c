package com.nd.ele.android.exp.common.utils;

import android.content.Context;

import com.nd.ele.android.exp.core.R;

/**
 * Times of the exam pages.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static long formatLong(String isoTime) {
        return TimeUtils.formatLong(isoTime);
    }

    /**
     * @param seconds a duration in seconds
     * @return it as hours, minutes and seconds, leaving out leading zero units
     */
    public static String formatRemainTime(Context context, long seconds) {
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return context.getString(R.string.ele_exp_com_time_h_m_s, h, m, s);
        }
        if (m > 0) {
            return context.getString(R.string.ele_exp_com_time_m_s, m, s);
        }
        return context.getString(R.string.ele_exp_com_time_s, s);
    }
}
