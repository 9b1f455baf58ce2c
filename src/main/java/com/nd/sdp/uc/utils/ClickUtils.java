/*
 * Throttles clicks app-wide. isAllowClick passes at most once per SPACE_TIME (10000 ms), tracked
 * in the static lastClickTime, and reset clears that time so the next call passes.
 */
package com.nd.sdp.uc.utils;

import com.nd.sdp.imapp.fix.Hack;

public final class ClickUtils {
    private static final int SPACE_TIME = 10000;
    private static long lastClickTime = 0L;

    public ClickUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isAllowClick() {
        boolean allowClick = false;
        long nowTime = System.currentTimeMillis();
        // The test is strict: with lastClickTime at 20000, a call at 30000 gives exactly 10000 and
        // is refused. Only an allowed call moves lastClickTime.
        if ((nowTime - lastClickTime) > SPACE_TIME) {
            allowClick = true;
        }

        if (allowClick) {
            lastClickTime = nowTime;
        }
        return allowClick;
    }

    public static void reset() {
        lastClickTime = 0L;
    }
}
