/*
 * Stand-in for the maker's e-learning commons library (not served): unit conversion.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;

public class ResourceUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
