/*
 * Sets a view's background from the skin by resource type: colour entries set a colour, drawable
 * and mipmap entries set a drawable, and other types change nothing.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class BackgroundAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        if ("color".equals(attrType)) {
            view.setBackgroundColor(skinContext.getColor(entryName));
        } else if ("drawable".equals(attrType) || "mipmap".equals(attrType)) {
            Drawable drawable = skinContext.getDrawable(entryName);
            // A null drawable from the skin leaves the current background as it is.
            if (drawable != null) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "background";
    }
}
