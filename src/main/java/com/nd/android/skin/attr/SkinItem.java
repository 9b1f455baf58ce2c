package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.loader.SkinContext;

/**
 * A view's attribute that names a resource of the app, to be set from the skin.
 */
public class SkinItem {

    private final View mView;
    private final SkinAttr mAttr;
    private final String mResType;
    private final String mEntryName;

    public SkinItem(View view, SkinAttr attr, String resType, String entryName) {
        mView = view;
        mAttr = attr;
        mResType = resType;
        mEntryName = entryName;
    }

    public void apply(SkinContext skinContext) {
        mAttr.apply(skinContext, mView, mEntryName, mResType);
    }
}
