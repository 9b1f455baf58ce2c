/*
 * Reads the text colour out of a style in the skin's resources and applies it to a TextView; the
 * toolbar title and subtitle attrs reuse styleTextColor.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.widget.TextView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class TextAppearanceAttr extends SkinAttr {

    /**
     * The text colour of the skin's style of that name, or null.
     */
    static ColorStateList styleTextColor(SkinContext skinContext, String styleName) {
        // The entry name is looked up as a style in the skin's package, and 0 means the skin has
        // no such style.
        int styleId = skinContext.getResources().getIdentifier(styleName, "style", skinContext.getPackageName());
        if (styleId == 0) {
            return null;
        }
        // A fresh theme resolves only the style's textColor, and the array is recycled once the
        // colours are read.
        TypedArray array = skinContext.getResources().newTheme()
                .obtainStyledAttributes(styleId, new int[]{android.R.attr.textColor});
        ColorStateList colors = array.getColorStateList(0);
        array.recycle();
        return colors;
    }

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        ColorStateList colors = styleTextColor(skinContext, entryName);
        if (view instanceof TextView && colors != null) {
            ((TextView) view).setTextColor(colors);
        }
    }

    @Override
    public String getAttrName() {
        return "textAppearance";
    }
}
