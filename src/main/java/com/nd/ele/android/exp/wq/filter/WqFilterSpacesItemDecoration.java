/*
 * Pads every grid item by the same amount on all four sides, so neighbouring items end up twice
 * that amount apart.
 */
package com.nd.ele.android.exp.wq.filter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WqFilterSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public WqFilterSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;
    }
}
