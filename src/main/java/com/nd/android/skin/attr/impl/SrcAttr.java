/*
 * Sets an ImageView's image from the skin: a colour entry is wrapped in a ColorDrawable, and any
 * other type is looked up as a drawable.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class SrcAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        if (view instanceof ImageView) {
            Drawable drawable = "color".equals(attrType)
                    ? new android.graphics.drawable.ColorDrawable(skinContext.getColor(entryName))
                    : skinContext.getDrawable(entryName);
            // Only the drawable lookup can yield null here, and that keeps the current image.
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "src";
    }
}
