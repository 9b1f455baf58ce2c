/*
 * Sets the selected-tab indicator colour of a TabLayout from the skin's colour entry; other views
 * and non-colour types are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;

public class TabLayoutTabIndicatorColor extends SkinAttr {

    @Override
    public void apply(SkinContext skinContext, View view, String entryName, String attrType) {
        if (view instanceof TabLayout && "color".equals(attrType)) {
            ((TabLayout) view).setSelectedTabIndicatorColor(skinContext.getColor(entryName));
        }
    }

    @Override
    public String getAttrName() {
        return "tabIndicatorColor";
    }
}
