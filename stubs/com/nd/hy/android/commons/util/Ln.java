/*
 * Stand-in for the maker's e-learning commons library (not served): the library's log calls, written to android.util.Log
 * under the tag "Ln"; a message with arguments is a String.format pattern.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

public class Ln {

    private static final String TAG = "Ln";

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }
}
