/*
 * Replaces the button drawable of a CompoundButton, such as a CheckBox, with the skin's drawable
 * of that entry name.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class CompoundButtonAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        if (view instanceof CompoundButton) {
            Drawable drawable = skinContext.getDrawable(entryName);
            // A null drawable keeps the button's current one; attrType is not checked.
            if (drawable != null) {
                ((CompoundButton) view).setButtonDrawable(drawable);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "button";
    }
}
