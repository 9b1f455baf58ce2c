/*
 * Thin wrapper over android.util.Log that prefixes every tag with TAG. Only debug output can be
 * switched off through DEBUG, while info, warning and error always log.
 */
package com.nd.ele.android.exp.data.common;

import android.util.Log;

public class ExpLog {

    /**
     * Example: tag "Foo" is logged as "ele-exp/Foo".
     */
    public static final String TAG = "ele-exp/";

    /**
     * debug标志. 默认设置true
     */
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG + tag, msg);
        }

    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }


    public static void i(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }


    public static void w(String tag, String msg) {
        Log.w(TAG + tag, msg);
    }
}
