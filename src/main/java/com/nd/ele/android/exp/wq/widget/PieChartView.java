/*
 * Paints an optional title centred on top of whatever the PieChart superclass draws.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The reasons' pie chart with a title written in its hole.
 */
public class PieChartView extends PieChart {

    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCenterTitle;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setColor(Color.DKGRAY);
    }

    public void setCenterTitle(String centerTitle) {
        mCenterTitle = centerTitle;
        // Redraws at once so a new title shows; passing null hides it.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The title is drawn after the chart so it sits on top.
        super.onDraw(canvas);
        if (mCenterTitle != null) {
            // The text size follows the view, a twelfth of its width (25 px on a 300 px view). The
            // y given is the text baseline, so the text sits just above the exact centre.
            mTitlePaint.setTextSize(getWidth() / 12f);
            canvas.drawText(mCenterTitle, getWidth() / 2f, getHeight() / 2f, mTitlePaint);
        }
    }
}
