/*
 * Sets a CardView's card background colour from the skin's colour entry; other views and
 * non-colour types are left untouched.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.CardView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class CardViewColorBackgroundAttr extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        // A drawable entry is ignored, since only a colour is applied here.
        if (view instanceof CardView && "color".equals(attrType)) {
            ((CardView) view).setCardBackgroundColor(skinContext.getColor(entryName));
        }
    }

    @Override
    public String getAttrName() {
        return "cardBackgroundColor";
    }
}
