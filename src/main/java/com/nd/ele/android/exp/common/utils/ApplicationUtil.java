package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApplicationUtil {

    private ApplicationUtil() {
    }

    /**
     * @return the app's label, named as the source of a shared result
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
