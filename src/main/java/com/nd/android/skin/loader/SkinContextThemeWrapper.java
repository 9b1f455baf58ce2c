package com.nd.android.skin.loader;

import android.app.Activity;
import android.view.ContextThemeWrapper;

/**
 * A themed context inside an activity that keeps the activity at hand.
 */
public class SkinContextThemeWrapper extends ContextThemeWrapper {

    private final Activity mActivity;

    public SkinContextThemeWrapper(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
