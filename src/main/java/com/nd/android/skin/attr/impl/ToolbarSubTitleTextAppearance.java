/*
 * Colours a Toolbar's subtitle from the textColor of the named style in the skin, using the list's
 * default colour because the subtitle setter takes a single colour.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class ToolbarSubTitleTextAppearance extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        ColorStateList colors = TextAppearanceAttr.styleTextColor(skinContext, entryName);
        if (view instanceof Toolbar && colors != null) {
            ((Toolbar) view).setSubtitleTextColor(colors.getDefaultColor());
        }
    }

    @Override
    public String getAttrName() {
        return "subtitleTextAppearance";
    }
}
