/*
 * Stand-in for the maker's video player library (not served by any registry): a play time as the
 * player shows it.
 */
package com.nd.sdp.ele.android.video.engine.tools;

public class TimeUtils {

    /** 65000 gives "01:05"; with hours (or when asked for them) 3725000 gives "01:02:05". */
    public static String millisToString(long millis, boolean withHours) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0 || withHours) {
            return String.format("%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
