/*
 * Logs under one fixed tag only when the debug flag is on; it is off until init(true), and both e
 * variants log through Log.wtf.
 */
package com.velsavan.android.rt.base;

import android.util.Log;

public class Logger {
    public static final String TAG = "RichTextView";
    private static boolean sIsDebug = false;

    public static void d(String message) {
        if (isDebug()) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (isDebug()) {
            Log.wtf(TAG, message);
        }
    }

    public static void e(Throwable throwable) {
        if (isDebug()) {
            Log.wtf(TAG, throwable);
        }
    }

    public static void init(boolean isDebug) {
        Logger.sIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void v(String message) {
        if (isDebug()) {
            Log.v(TAG, message);
        }
    }
}
