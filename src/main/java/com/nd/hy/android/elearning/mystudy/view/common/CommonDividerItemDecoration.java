/*
 * Draws a solid divider of a given colour and pixel size after each row of a RecyclerView.
 * getItemOffsets reserves the gap below each child (vertical) or to its right (any other
 * orientation value), and onDraw paints that same gap. Both read the orientation fixed at
 * construction.
 */
package com.nd.hy.android.elearning.mystudy.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of a colour and height between a list's rows.
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mSize;

    public CommonDividerItemDecoration(Context context, int orientation, int colorRes, int size) {
        mOrientation = orientation;
        mSize = size;
        // The colour resource is resolved once, here; size is used as given, in pixels, with no
        // density conversion.
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The gap goes under every child, the last one included, so the list also ends with a
            // divider.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are painted, so the dividers follow the rows on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Spans the parent's width inside its horizontal padding, from the child's bottom
                // edge down by mSize, matching the reserved offset; e.g. a child ending at y=120
                // with size 2 gets a strip from 120 to 122.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
