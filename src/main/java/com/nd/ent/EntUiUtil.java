package com.nd.ent;

import android.content.Context;

/**
 * Size conversions of the ent utilities.
 */
public class EntUiUtil {

    /** Resource ids of the app and the framework start at this value; dp values stay below it. */
    private static final int FIRST_RESOURCE_ID = 0x01000000;

    /** A dimension resource id is read as that dimension; another value is taken as dp. */
    public static int dip2px(Context context, int dimenIdOrDp) {
        if (dimenIdOrDp >= FIRST_RESOURCE_ID) {
            return context.getResources().getDimensionPixelSize(dimenIdOrDp);
        }
        return dip2px(context, (float) dimenIdOrDp);
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
