package com.nd.sdf.activityui.common.util;

import android.content.Context;

import com.nd.sdf.activityui.R;

import java.util.Date;

/** Times of activities as the pages show them. */
public class ActCalendarUtil {

    /** How long from one time to another, in hours and minutes ("2h 5m"). */
    public static String calcActivityTime(Context context, Date from, Date to) {
        long minutes = Math.max(0, (to.getTime() - from.getTime()) / 60000);
        return context.getString(R.string.act_str_duration, minutes / 60, minutes % 60);
    }
}
