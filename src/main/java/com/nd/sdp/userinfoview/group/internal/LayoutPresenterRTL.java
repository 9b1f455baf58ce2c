/*
 * Mirrors positions for right-to-left: x is counted from the right edge of width, so width 100,
 * measured width 30 and x 10 give left 60 and right 90.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class LayoutPresenterRTL extends LayoutPresenter {

    public LayoutPresenterRTL() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void layoutView(View view, int x, int y, int width) {
        view.layout(width - x - view.getMeasuredWidth(), y, width - x, view.getMeasuredHeight() + y);
    }
}
