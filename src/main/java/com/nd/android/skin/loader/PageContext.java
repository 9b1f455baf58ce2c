package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.Resources;

/**
 * The skin of one page: its context, with the resources of the skin it is under (the app's own
 * when there is none).
 */
public class PageContext extends SkinContext {

    private final Context mContext;
    private final SkinContext mParent;

    public PageContext(Context context, SkinContext parent) {
        mContext = context;
        mParent = parent;
    }

    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Resources getResources() {
        return mParent == null ? mContext.getResources() : mParent.getResources();
    }

    @Override
    public String getPackageName() {
        return mParent == null ? mContext.getPackageName() : mParent.getPackageName();
    }

    @Override
    public Resources.Theme getTheme() {
        return mParent == null || mParent.isOriginal() ? mContext.getTheme() : mParent.getTheme();
    }
}
