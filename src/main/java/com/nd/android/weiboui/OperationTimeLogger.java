/*
 * Writes a warning log when an operation took longer than two seconds. Callers take a start time
 * from currentTimeMillis and later pass it with a tag to logSlowOperation, which measures the
 * elapsed time against the same system clock.
 */
package com.nd.android.weiboui;

import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OperationTimeLogger {
    /**
     * 作用:耗时阀值
     */
    private final static long THRESHOLDING=2000;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void logSlowOperation(String tag, long time) {
        long needTimes = System.currentTimeMillis() - time;
        // The test is strictly greater: 2000 ms is not logged, 2001 ms is.
        if (needTimes > THRESHOLDING) {
            String timeShape = "yyyy-MM-dd HH:mm:ss";
            // The timestamp is the moment of logging, not the start time passed in.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdfTime = new SimpleDateFormat(timeShape);
            StringBuilder time_sb = new StringBuilder();
            time_sb.append("[");
            time_sb.append(sdfTime.format(c.getTime()));
            time_sb.append("]");

            // For tag load and 2500 ms, the line reads [timestamp]:load--1.1:耗时:2500ms followed by
            // a CRLF, logged under sdk_time.
            StringBuilder sb = new StringBuilder(time_sb.toString());
            sb.append(":");
            sb.append(tag);
            sb.append("--1.1");
            sb.append(":");
            sb.append("耗时:");
            sb.append(needTimes);
            sb.append("ms");
            sb.append("\r\n");
            Logger.w("sdk_time", sb
                    .toString());
        }
    }
}
