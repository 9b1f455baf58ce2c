/*
 * Shows toasts from any context through one shared Toast, updating its text when it already exists
 * and cancelling it after a delay through a Handler. Nothing is shown while the app is in the
 * background. Each call removes the pending hide, so a new toast restarts the timer.
 */
package com.nd.component.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

/**
 * 全局toast类，可以在非activity中使用(应用不在前台的时候，不显示Toast)
 */
public final class MainComponentGlobalToast {
    /**
     * Delay in milliseconds, used when the caller passes 0.
     */
    private static final int DEFAULT_DURATION = 2000;
    /**
     * new Handler() binds to the looper of the thread that loads this class, so that thread must
     * have one, for example the main thread.
     */
    private static Handler mHandler = new Handler();
    private static Toast mToast;
    private static Runnable hideToastRunnable = new Runnable() {

        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
            }
        }
    };

    private MainComponentGlobalToast() {

    }

    /**
     * The first process whose name starts with the package name decides the result: background
     * means its importance is neither foreground nor visible. If no process matches, the result is
     * false.
     */
    public static boolean isBackgroundRunning(Context context) {
        boolean isInBackground = false;
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
                if (runningAppProcess.processName.startsWith(packageName)) {
                    isInBackground = (runningAppProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && runningAppProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                    break;
                }
            }
        }
        return isInBackground;
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            // The application context is used, so the shared Toast does not keep an activity
            // alive.
            context = context.getApplicationContext();
            if (resId > 0) {
                // A resId of 0 or less is ignored.
                showToast(context, context.getResources().getString(resId), duration);
            }
        }
    }

    public static void showToast(Context context, String text, int duration) {
        if (context != null) {
            context = context.getApplicationContext();
        }
        // Cancels the previous hide, so a toast shown at 0 ms for 2000 and then replaced at 1500
        // ms with duration 0 is hidden at 3500 ms.
        mHandler.removeCallbacks(hideToastRunnable);
        if (!isBackgroundRunning(context) && !TextUtils.isEmpty(text)) {
            if (mToast != null) {
                mToast.setText(text);
            } else {
                // The toast is created only once and reused after that; the time it stays up is
                // set by the delayed cancel, not by LENGTH_SHORT.
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            if (duration == 0) {
                duration = DEFAULT_DURATION;
            }
            mHandler.postDelayed(hideToastRunnable, duration);
            mToast.show();
        }
    }
}
