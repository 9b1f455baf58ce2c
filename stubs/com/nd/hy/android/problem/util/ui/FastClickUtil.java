/*
 * Stand-in for the maker's e-learning problem library (not served): tells a second click within half a
 * second (of the same view, when an id is given) from a fresh one.
 */
package com.nd.hy.android.problem.util.ui;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long INTERVAL_MILLIS = 500;
    private static long sLastClickTime;
    private static int sLastId;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(0);
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == sLastId && sLastClickTime != 0 && now - sLastClickTime < INTERVAL_MILLIS;
        sLastClickTime = now;
        sLastId = viewId;
        return fast;
    }
}
