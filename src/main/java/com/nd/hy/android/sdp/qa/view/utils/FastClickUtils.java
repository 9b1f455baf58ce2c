package com.nd.hy.android.sdp.qa.view.utils;

import android.os.SystemClock;

/**
 * Tells a second tap that comes too soon after the one before it.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < MIN_INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}
