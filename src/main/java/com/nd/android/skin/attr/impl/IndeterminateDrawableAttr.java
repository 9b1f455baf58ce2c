/*
 * Gives a ProgressBar the skin's drawable for its indeterminate state; other views and a null
 * drawable leave it unchanged.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class IndeterminateDrawableAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        // attrType is not checked, so any resource type is looked up as a drawable.
        if (view instanceof ProgressBar) {
            Drawable drawable = skinContext.getDrawable(entryName);
            if (drawable != null) {
                ((ProgressBar) view).setIndeterminateDrawable(drawable);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "indeterminateDrawable";
    }
}
