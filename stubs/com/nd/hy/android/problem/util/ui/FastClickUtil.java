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
        // a click timed before the last one is on a clock that started again, not a second click
        boolean fast = viewId == sLastId && sLastClickTime != 0 && now >= sLastClickTime && now - sLastClickTime < INTERVAL_MILLIS;
        sLastClickTime = now;
        sLastId = viewId;
        return fast;
    }
}
