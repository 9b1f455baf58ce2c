/*
 * Recolors only the selected-tab text of a TabLayout when the skin supplies a color under the
 * attribute name tabSelectedTextColor. apply keeps the tab's current default text color and pairs
 * it with the skin's selected color.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TabLayoutTabSelectedTextColor extends SkinAttr {

    public TabLayoutTabSelectedTextColor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(SkinContext skinContext, View view, String s, String attrType) {
        if (view != null && view instanceof TabLayout && "color".equals(attrType)) {
            TabLayout tabLayout = (TabLayout) view;

            ColorStateList colorStateList = ((TabLayout) view).getTabTextColors();
            // A missing state list or a default color of 0 stops here and leaves the tabs
            // untouched.
            int orgNormalColor = (colorStateList == null) ? 0 : colorStateList.getDefaultColor();
            if (orgNormalColor == 0) {
                return;
            }

            ColorStateList skinColor = skinContext.getColorStateList(s);
            int[] FOCUSED_STATE = {android.R.attr.state_selected};
            // The skin's state list is preferred, and its selected-state color is read from it;
            // without a list, the plain color of the same name is used. A result of 0 skips the
            // update.
            int selectedColor = (skinColor == null) ? skinContext.getColor(s) : skinColor.getColorForState(FOCUSED_STATE, 0);
            if (selectedColor == 0) {
                return;
            }

            tabLayout.setTabTextColors(orgNormalColor, selectedColor);
        }
    }

    @Override
    public String getAttrName() {
        return "tabSelectedTextColor";
    }
}
