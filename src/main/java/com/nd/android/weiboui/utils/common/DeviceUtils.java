/*
 * Reads the screen width in pixels from the context's display metrics, and the device model name
 * from Build.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

}
