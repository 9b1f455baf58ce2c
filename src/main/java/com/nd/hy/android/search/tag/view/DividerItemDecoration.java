/*
 * Draws a solid line after each visible RecyclerView item: below it for vertical lists and to its
 * right for horizontal ones. getItemOffsets reserves a gap of mItemSize pixels and onDraw fills
 * that same gap, so both depend on the same size and orientation. The constructor fixes the size
 * at one pixel and takes the color from a resource.
 */
package com.nd.hy.android.search.tag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.search.tag.R;

/**
 * <pre>
 * RecyclerView中分隔线ItemDecoration对象
 * </pre>
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**列表展示的方向*/
    private int mOrientation = LinearLayoutManager.VERTICAL;

    /**分隔线的大小*/
    private int mItemSize = 15;
    /**
     * Filled, anti-aliased paint whose color the constructor sets.
     */
    private Paint mPaint;

    /**
     * 默认分隔线：高度为1px
     */
    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Only the two LinearLayoutManager orientation values are accepted; anything else fails
        // construction.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");

        }
        // Replaces the field default of 15, so every instance built here uses a one-pixel line.
        mItemSize = 1;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.color8));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * <pre>
     * 设置列表项的偏移量
     * </pre>
     * @param outRect 列表项的矩形对象
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The gap is reserved below every item, including the last one.
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }

    }

    /**
     * <pre>
     * 往列表项的某个区域进行绘制
     * </pre>
     * @param c 用来绘制的画布
     * @param parent 最外层的父列表控件RecyclerView对象
     * @param state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The orientation chosen at construction picks the same branch here as in getItemOffsets.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * <pre>
     * 绘制水平方向的列表分隔线
     * </pre>
     * @param c
     * @param parent
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the list's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting past the bottom margin puts the line in the gap reserved by getItemOffsets;
            // for example, a child ending at y=100 with a 4 px margin gets a line from 104 to 105.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * <pre>
     * 绘制垂直方向的列表分隔线
     * </pre>
     * @param c
     * @param parent
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The line spans the list's height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting past the right margin puts the line in the reserved gap; for example, a
            // child ending at x=200 with no margin gets a line from 200 to 201.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
