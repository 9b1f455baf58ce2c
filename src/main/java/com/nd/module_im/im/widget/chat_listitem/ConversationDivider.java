/*
 * Draws a one-pixel line at the bottom of each visible row of a RecyclerView, from the parent's
 * left padding plus the given offset to its right padding. The lines are drawn in onDraw, which
 * runs before the rows draw, so a row that paints its own bottom pixel covers the line.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_im.R;

/**
 * A thin line under each conversation row, starting the given pixels from the left.
 */
public class ConversationDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mLeftOffset;

    public ConversationDivider(Context context, int leftOffset) {
        mLeftOffset = leftOffset;
        mPaint.setColor(ContextCompat.getColor(context, R.color.im_chat_conversation_divider));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // For a child whose bottom is 120, the rectangle covers y 119 to 120, which is the
            // row's own last pixel, so no space is added between rows.
            canvas.drawRect(parent.getPaddingLeft() + mLeftOffset, child.getBottom() - 1,
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom(), mPaint);
        }
    }
}
