/*
 * Handles the tabTextColor skin attribute, the counterpart of the selected-color attribute. apply
 * replaces a TabLayout's unselected text color with the skin's color and keeps the current
 * selected color.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.loader.SkinContext;
import com.nd.sdp.imapp.fix.Hack;

public class TabLayoutTabTextColor extends SkinAttr {
    public TabLayoutTabTextColor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void apply(SkinContext skinContext, View view, String s, String attrType) {
        if (view != null && view instanceof TabLayout && "color".equals(attrType)) {
            TabLayout tabLayout = (TabLayout) view;

            ColorStateList colorStateList = ((TabLayout) view).getTabTextColors();
            int[] FOCUSED_STATE = new int[]{android.R.attr.state_selected};
            // The original selected color is read from the current state list; a missing list or a
            // color of 0 aborts.
            int orgSelectedColor = (colorStateList == null) ? 0 : colorStateList.getColorForState(FOCUSED_STATE, 0);
            if (orgSelectedColor == 0) {
                return;
            }

            ColorStateList skinColor = skinContext.getColorStateList(s);
            // With a skin state list, its default color becomes the new normal color; otherwise a
            // plain color of that name is used. A result of 0 aborts.
            int selectedColor = (skinColor == null) ? skinContext.getColor(s) : skinColor.getDefaultColor();
            if (selectedColor == 0) {
                return;
            }

            // Arguments are (normal, selected), so the skin color only fills the unselected slot.
            tabLayout.setTabTextColors(selectedColor, orgSelectedColor);
        }
    }

    @Override
    public String getAttrName() {
        return "tabTextColor";
    }
}
