/*
 * Posts runnables to the main looper; even when called from the main thread, the runnable runs
 * later and never inline.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 投递到主线程执行, 调用立即返回
 */
public final class ApfUiThreadUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ApfUiThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
