/*
 * Replaces only the right compound drawable of a TextView with the skin's drawable, keeping the
 * other three as they are.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class DrawableRightAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        if (view instanceof TextView) {
            Drawable drawable = skinContext.getDrawable(entryName);
            if (drawable != null) {
                TextView textView = (TextView) view;
                // getCompoundDrawables orders left, top, right, bottom, so index 2 is right;
                // setting all four with intrinsic bounds sizes the new one from its own width and
                // height.
                Drawable[] drawables = textView.getCompoundDrawables();
                drawables[2] = drawable;
                textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
            }
        }
    }

    @Override
    public String getAttrName() {
        return "drawableRight";
    }
}
