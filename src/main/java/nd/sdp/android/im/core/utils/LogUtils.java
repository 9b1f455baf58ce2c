/*
 * Writes to the Android log under one fixed tag; d puts the caller's location and a space before
 * the message.
 */
package nd.sdp.android.im.core.utils;

import android.util.Log;

/**
 * The IM SDK's log, under the tag "IMSDK".
 */
public final class LogUtils {
    private static final String TAG = "IMSDK";

    private LogUtils() {
    }

    public static void d(String where, String message) {
        Log.d(TAG, where + " " + message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
