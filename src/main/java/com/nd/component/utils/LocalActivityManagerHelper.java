/*
 * Destroys the Activities embedded in a container when the container is an ActivityGroup; any
 * other Activity is left alone.
 */
package com.nd.component.utils;

import android.app.Activity;
import android.app.ActivityGroup;

/**
 * 容器销毁时一并销毁其中嵌入的 tab 页面
 */
public final class LocalActivityManagerHelper {

    private LocalActivityManagerHelper() {
    }

    public static void onDestroy(Activity container) {
        if (container instanceof ActivityGroup) {
            ((ActivityGroup) container).getLocalActivityManager().removeAllActivities();
        }
    }
}
