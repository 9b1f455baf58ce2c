/*
 * Switches full screen on or off by adding or clearing the window's FLAG_FULLSCREEN and by setting
 * or clearing the hide-navigation and sticky immersive bits on the decor view. All other system UI
 * bits keep their current values.
 */
package com.nd.hy.android.platform.course.core.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows or hides the system bars while a player fills the screen.
 */
public class CourseCoreScreenUtil {

    public static void setNavigation(Activity activity, boolean isFullScreen) {
        // A null activity, such as one from a detached fragment, is ignored.
        if (activity == null) {
            return;
        }
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        }
    }
}
