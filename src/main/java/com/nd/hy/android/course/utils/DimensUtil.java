package com.nd.hy.android.course.utils;

import android.content.Context;

/**
 * The screen's measures.
 */
public class DimensUtil {

    /** The window's width in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
