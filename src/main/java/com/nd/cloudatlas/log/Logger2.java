/*
 * Writes debug messages under the CloudAtlas tag only while the process-wide switch is on;
 * AnalyticsAgent logs every record through it.
 */
package com.nd.cloudatlas.log;

import android.util.Log;

/**
 * 统计 SDK 的日志, 打开后才输出
 */
public final class Logger2 {

    private static boolean sEnabled;

    private Logger2() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String message) {
        if (sEnabled) {
            Log.d("CloudAtlas", message);
        }
    }
}
