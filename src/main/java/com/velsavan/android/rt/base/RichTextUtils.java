/*
 * Converts dp to pixels at the screen density and rounds the result; at density 1.5, 10 dp gives
 * 15.
 */
package com.velsavan.android.rt.base;

import android.content.Context;

public class RichTextUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
