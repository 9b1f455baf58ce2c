package com.nd.hy.android.platform.course.core.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Shows or hides the system bars while a player fills the screen.
 */
public class CourseCoreScreenUtil {

    public static void setNavigation(Activity activity, boolean isFullScreen) {
        if (activity == null) {
            return;
        }
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
