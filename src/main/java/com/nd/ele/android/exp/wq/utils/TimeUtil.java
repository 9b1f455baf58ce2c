/*
 * Turns a wrong-question timestamp string into a short label. It returns the localized "today" or
 * "yesterday" when the time falls on the current or previous calendar day and within two days of
 * currentTime, and otherwise the date part of the string. Parsing goes through
 * DateUtil.formatLong, whose 0 on failure is treated as no time.
 */
package com.nd.ele.android.exp.wq.utils;

import android.content.Context;

import com.nd.ele.android.exp.wq.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public class TimeUtil {

    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 格式化时间
     * 相差两天及以上显示日期，否则显示昨天、今天
     * @param wrongTime 项目传进来的错题时间string
     * @param currentTime 当前时间
     */
    public static String formatTime(Context context, String wrongTime, long currentTime) {

        // The result is null for a null or empty wrongTime, and an empty string when the time
        // fails to parse, is not after the epoch, or currentTime is not positive, so callers must
        // handle both.
        String timeStr = null;
        if(wrongTime != null && !wrongTime.isEmpty()) {
            long wrongTimeLong = DateUtil.formatLong(wrongTime);
            if (wrongTimeLong > 0 && currentTime > 0) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTimeInMillis(currentTime);
                Calendar wrongCalendar = Calendar.getInstance();
                wrongCalendar.setTimeInMillis(wrongTimeLong);

                // Math.abs makes the cutoff apply in both directions: 172,800,000 ms or more
                // apart, which fits in an int, goes straight to the date.
                if (Math.abs(currentTime - wrongTimeLong) >= 2*24*60*60*1000) {

                    timeStr = getDate(wrongTime);

                } else {
                    // Compares calendar days, not elapsed time, so 23:00 yesterday to 01:00 today
                    // gives 1. Across a year boundary the length of the earlier year is added.
                    // A future time within two days falls to the date.
                    int day = currentCalendar.get(Calendar.DAY_OF_YEAR) - wrongCalendar.get(Calendar.DAY_OF_YEAR);
                    if (currentCalendar.get(Calendar.YEAR) > wrongCalendar.get(Calendar.YEAR)) {
                        // Example: current day-of-year 1 and wrong day-of-year 365 of a 365-day
                        // year give 1 - 365 + 365 = 1, so the label is yesterday.
                        day += wrongCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                    }
                    if (day == 1) {
                        timeStr = context.getString(R.string.ele_exp_wq_yesterday);
                    } else if (day == 0){
                        timeStr = context.getString(R.string.ele_exp_wq_today);
                    } else  {
                        timeStr = getDate(wrongTime);
                    }
                }
            } else  {
                timeStr = "";
            }
        }


        return timeStr;
    }

    private static String getDate(String time) {

        // Keeps the text before the first 'T', so a yyyy-MM-ddTHH:mm:ss string yields its
        // yyyy-MM-dd part; a string without 'T' is returned whole.
        String dateStr = time;
        if(time != null) {
            String[] arrStr = time.split("T");
            if (arrStr != null && arrStr.length != 0) {
                dateStr = arrStr[0];
            }
        }

        return dateStr;
    }

    private static String getDateStr(Calendar calendar) {
        StringBuffer dateStr = new StringBuffer();
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        dateStr.append(formatNumber(month)).append("-").append(formatNumber(day)).append(" ")
                .append(formatNumber(hour)).append(":").append(formatNumber(minute));

        return dateStr.toString();
    }


    private static String formatNumber(int value) {
        String result = "";
        if (value < 0) {
            return result;
        }
        result = String.valueOf(value);

        if (result.length() == 1) {
            result = "0"+result;
        }
        return result;
    }

}
