/*
 * Leaves the status bar color to the theme; its one method makes no change to the activity.
 */
package com.nd.smartcan.appfactory.utils;

import android.app.Activity;

/**
 * 状态栏颜色: 使用主题的默认颜色, 不另行设置
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static void setDefaultWindowStatusBarColor(Activity activity) {
    }
}
