/*
 * Swaps the text cursor of a TextView for the skin's drawable by writing the platform's private
 * editor fields through reflection.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.nd.android.skin.util.ReflectionUtils;

import java.lang.reflect.Field;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class TextCursorDrawableAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        // The drawable is fetched before the view type is checked, so non-TextViews still cause a
        // lookup.
        Drawable drawable = skinContext.getDrawable(entryName);
        if (view instanceof TextView && drawable != null) {
            try {
                // The cursor is held by TextView's mEditor object, whose mCursorDrawable array
                // gets the same drawable in both slots.
                Field editor = ReflectionUtils.getDeclaredField(view, "mEditor");
                if (editor != null) {
                    ReflectionUtils.setFieldValue(editor.get(view), "mCursorDrawable", new Drawable[]{drawable, drawable});
                }
            } catch (Exception ignored) {
                // a platform without that field keeps its cursor
            }
        }
    }

    @Override
    public String getAttrName() {
        return "textCursorDrawable";
    }
}
