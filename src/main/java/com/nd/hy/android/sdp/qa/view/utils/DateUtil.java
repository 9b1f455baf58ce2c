/*
 * Turns a Date into display text, either relative or absolute. A time on today's date within the
 * last hour becomes "a moment ago" or "x minutes ago". Any other time today shows as HH:mm, and
 * any other day shows as the full date and time.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String transferDate(Date date){
        if (date == null){
            // A null date yields an empty string.
            return "";
        }
        String dateFormat;
        // Days are compared as yyyy-MM-dd strings in the default time zone, so 23:59 yesterday
        // counts as another day.
        if (transferDateToYmd(date).equals(transferDateToYmd(Calendar.getInstance().getTime()))){
            long diff = date.getTime();

            // Example: 10 minutes ago gives 600000 / 60000 = 10, which shows the minutes-ago text
            // with 10. A time later today makes minus negative, which still passes the one-hour
            // check and then falls under the 3-minute threshold.
            long minus = Calendar.getInstance().getTimeInMillis() - diff;
            // 1hour
            if (minus <= 1000 * 60 * 60){
                int minute = (int) (minus / (1000 * 60));
                if (minute < 3){
                    dateFormat = String.format(AppContextUtil.getString(R.string.elqa_a_moment_ago));
                } else {
                    dateFormat = String.format(AppContextUtil.getString(R.string.ele_qa_minutes_ago_x),minute);
                }
            } else {
                dateFormat = new SimpleDateFormat("HH:mm").format(date);
            }
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        }
        return dateFormat;
    }

    public static String transferDateToYm(Date date){
        return date != null ? new SimpleDateFormat("yyyy-MM").format(date) : "";
    }

    public static String transferDateToYmd(Date date){
        return date != null ? new SimpleDateFormat("yyyy-MM-dd").format(date) : "";
    }
}
