/*
 * Converts dp to pixels with rounding: at density 1.5, 10dp gives 15, and 3dp gives 4.5, which
 * rounds to 5.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

public class DimensUtils {

    /** Density-independent pixels to pixels. */
    public static int dip(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, int dp) {
        return dip(context, dp);
    }
}
