package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;

/**
 * The skin of the whole app: the resources and package of the skin package in use.
 */
public class SystemSkinContext extends SkinContext {

    private final Context mContext;
    private Resources mResources;
    private String mPackageName;
    private Resources.Theme mTheme;

    public SystemSkinContext(Context context) {
        mContext = context;
        mResources = context.getResources();
        mPackageName = context.getPackageName();
    }

    /**
     * Uses the resources of another skin package from now on.
     */
    public void restore(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
        mTheme = null;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public Resources.Theme getTheme() {
        if (isOriginal()) {
            return mContext.getTheme();
        }
        if (mTheme == null) {
            mTheme = mResources.newTheme();
        }
        return mTheme;
    }
}
