/*
 * Turns a collection timestamp string into a display label: "today", "yesterday", or the date text
 * before "T". It parses the string with DateUtil.formatLong. It then compares calendar days
 * against a current time in milliseconds supplied by the caller.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 时间转换
 */

public class TimeUtil {
    public TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 格式化收藏时间
     */
    public static String formatCollectTime(Context context, String collectTime, long curTime) {
        // A null or empty collectTime returns null, while an unparsable time or a curTime of zero
        // or less returns this empty string.
        String result = "";
        if (collectTime == null || collectTime.isEmpty()) {
            result = null;
        } else {
            long dateLongTime = DateUtil.formatLong(collectTime);
            if (dateLongTime > 0 && curTime > 0) {
                Calendar curCalendar = Calendar.getInstance();
                curCalendar.setTimeInMillis(curTime);
                Calendar wxCalendar = Calendar.getInstance();
                wxCalendar.setTimeInMillis(dateLongTime);
                long dif = Math.abs(curTime - dateLongTime);
                // The 48-hour window limits the day comparison to times where today or yesterday
                // can apply. The product 172800000 still fits in an int.
                if (dif < 1000 * 60 * 60 * 24 * 2) {   //小于48小时
                    // This is the day-of-year difference; for example, now on day 100 and
                    // collected on day 99 gives 1.
                    int dd = curCalendar.get(Calendar.DAY_OF_YEAR)
                            - wxCalendar.get(Calendar.DAY_OF_YEAR);
                    //跨年时加上收藏时间所在年的天数
                    if (curCalendar.get(Calendar.YEAR) == wxCalendar.get(Calendar.YEAR) + 1) {
                        // Example: collected on the last day of a 365-day year and now on day 1 of
                        // the next year gives 1 - 365 + 365 = 1, which is yesterday.
                        dd += wxCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
                    }
                    //若有时间戳未校正，有可能出现 dd < 0 且 dif < 1000*60*60*24*2
                    if (dd == 1) { //昨天
                        result = context.getString(R.string.ele_collect_yesterday);
                    } else if (dd == 0) {  //今天
                        result = context.getString(R.string.ele_collect_today);
                    } else { //其它
                        // Any other difference, such as 2 when about 40 hours span two midnights,
                        // falls back to the date text.
                        result = getDate(collectTime);
                    }
                } else {
                    result = getDate(collectTime);
                }
            }
        }
        return result;
    }


    private static String formatNumber(int number) {
        String numberStr = "";
        if (number < 0) {
            return numberStr;
        }
        numberStr = String.valueOf(number);
        if (numberStr.length() == 1) {
            numberStr = "0" + numberStr;
        }
        return numberStr;
    }

    /**
     * 获取"T"之前的日期部分
     */
    private static String getDate(String time) {
        // Returns the part before the first "T", which is the yyyy-MM-dd date of a full timestamp.
        // A string without "T" comes back whole. "T" alone splits into an empty array and yields
        // null.
        String result = null;
        if (time == null) {
            return null;
        }

        String[] splitTime = time.split("T");
        if (splitTime.length != 0) {
            result = splitTime[0];
        }
        return result;
    }

    /**
     * 获取"月-日 小时:分"
     */
    private static String getDateStr(Calendar wxCalendar) {
        String dateStr = "";
        dateStr = formatNumber(wxCalendar.get(Calendar.MONTH) + 1) + "-"
                + formatNumber(wxCalendar.get(Calendar.DAY_OF_MONTH));
        dateStr += " "
                + formatNumber(wxCalendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + formatNumber(wxCalendar.get(Calendar.MINUTE));
        return dateStr;
    }
}
