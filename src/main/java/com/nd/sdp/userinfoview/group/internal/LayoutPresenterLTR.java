/*
 * Places a view with its left edge x pixels from the left, at its measured width and height; the
 * width argument is not used.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class LayoutPresenterLTR extends LayoutPresenter {

    public LayoutPresenterLTR() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void layoutView(View view, int x, int y, int width) {
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + y);
    }
}
