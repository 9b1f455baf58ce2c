/*
 * Stand-in for the maker's problem (exam player) library (not served): keeps a page's orientation
 * in step with the system's auto-rotate switch while the page watches it.
 */
package com.nd.hy.android.problem.util.device;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class RotationHelper {

    private final boolean mFollowSensor;
    private final boolean mLandscape;
    private final Activity mActivity;
    private final ContentObserver mObserver;

    /**
     * @param followSensor whether the page turns with the device while auto-rotate is on
     * @param landscape    whether the page otherwise stays in landscape rather than portrait
     */
    public RotationHelper(boolean followSensor, boolean landscape, Activity activity, Handler handler) {
        mFollowSensor = followSensor;
        mLandscape = landscape;
        mActivity = activity;
        mObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                apply();
            }
        };
    }

    private void apply() {
        boolean autoRotate = Settings.System.getInt(mActivity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        int fixed = mLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mActivity.setRequestedOrientation(mFollowSensor && autoRotate ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : fixed);
    }

    public void startObserver() {
        mActivity.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mObserver);
        apply();
    }

    public void stopObserver() {
        mActivity.getContentResolver().unregisterContentObserver(mObserver);
    }
}
