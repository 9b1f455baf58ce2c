/*
 * Stand-in for the maker's e-learning "hermes" frame library (not served): holds the application context
 * that the components hand in at start, and whether their set-up is done.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class AppContextUtil {

    private static Context sContext;
    private static volatile boolean sReady;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return sContext.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(sContext, resId);
    }

    public static boolean isReady() {
        return sReady;
    }

    public static void setIsReady(boolean ready) {
        sReady = ready;
    }
}
