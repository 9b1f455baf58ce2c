/*
 * Process-wide switch that the crash handler installed by AnalyticsAgent.init reads at crash time,
 * not at install time.
 */
package com.nd.cloudatlas.crash;

/**
 * 崩溃记录开关: 打开后, 接管的未捕获异常作为错误上报
 */
public final class CrashReporter {

    private static boolean sEnabled;

    private CrashReporter() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
