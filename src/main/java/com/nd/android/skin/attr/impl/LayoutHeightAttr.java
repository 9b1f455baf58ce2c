/*
 * Sets a view's layout height, in pixels, from the skin's dimension entry.
 */
package com.nd.android.skin.attr.impl;

import android.view.ViewGroup;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class LayoutHeightAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The size is read before the type check; only a dimen entry with a non-negative size is
        // used, and a view without layout params is skipped.
        int height = skinContext.getDimensionPixelSize(entryName);
        if ("dimen".equals(attrType) && height >= 0) {
            if (params != null) {
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "layout_height";
    }
}
