/*
 * Sets a TextView's text colours, with their states, from the skin's colour entry; only colour
 * entries on TextViews are handled.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.widget.TextView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class TextColorAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        if (view instanceof TextView && "color".equals(attrType)) {
            ColorStateList colors = skinContext.getColorStateList(entryName);
            // A null list keeps the view's current colours.
            if (colors != null) {
                ((TextView) view).setTextColor(colors);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "textColor";
    }
}
