/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /** Now, in that format. */
    public static String getDateString(SimpleDateFormat format) { return format.format(new Date()); }

    public static String getDateString(Date date, SimpleDateFormat format) { return format.format(date); }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String getTime() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** The first moment of the date's month. */
    public static Date getFirstDateOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The last moment of the date's month. */
    public static Date getLastDateOfMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getFirstDateOfMonth(date));
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
