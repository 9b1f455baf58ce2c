/* Stand-in for DateUtil of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.helper;

public class DateUtil {

    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public static String getTime() {
        return getDateString(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()));
    }

    /** The current time in the given format. */
    public static String getDateString(java.text.SimpleDateFormat format) {
        return format.format(new java.util.Date());
    }
}
