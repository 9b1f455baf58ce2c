package com.nd.hy.android.course.utils;

import android.content.Context;

/**
 * The app's name, named as the source of what the e-course shares.
 */
public class ApplicationUtil {

    public static String getApplicationName(Context context) {
        return com.nd.ele.android.exp.common.utils.ApplicationUtil.getApplicationName(context);
    }
}
