/*
 * Replaces a Toolbar's navigation icon with the skin's drawable of that entry name.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class ToolbarNavigationIconAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        if (view instanceof Toolbar) {
            // attrType is ignored, and a null drawable leaves the current icon in place.
            Drawable drawable = skinContext.getDrawable(entryName);
            if (drawable != null) {
                ((Toolbar) view).setNavigationIcon(drawable);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "navigationIcon";
    }
}
