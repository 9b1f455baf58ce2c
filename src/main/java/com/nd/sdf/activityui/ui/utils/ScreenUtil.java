/*
 * Reads the current screen width in pixels from the activity's default display.
 */
package com.nd.sdf.activityui.ui.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size. */
public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
