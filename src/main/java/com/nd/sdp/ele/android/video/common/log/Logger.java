package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

/**
 * The video library's log: messages and stack traces to Android's log under the library's tag.
 */
public class Logger {
    private static final String TAG = "EleVideo";

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    /** Tagged with the object's class. */
    public static void debug(Object source, String message) {
        debug(source.getClass().getSimpleName(), message);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, "", e);
    }
}
