/*
 * Stand-in for the maker's e-learning exam data library (not served): logs how long a paper took to open, from the
 * first call (its start) to each later step.
 */
package com.nd.hy.android.ele.exam.data.utils;

import com.nd.hy.android.commons.util.Ln;

public class LaunchTimeUtils {

    private static long sStartTime;

    public static void printStartCostTime(String step) {
        long now = System.currentTimeMillis();
        if (sStartTime == 0) {
            sStartTime = now;
        }
        Ln.d("launch %1$s after %2$d ms", step, now - sStartTime);
    }
}
