/*
 * Draws in the top-left square sized by the view's shorter side. A full-circle arc is drawn as the
 * track, then a clockwise arc from the top covering the stored percent in a second colour, then
 * the percent as centred text. setPerCent clamps the value and invalidates so the next draw shows
 * it.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.ele.android.exp.core.R;

/**
 * A ring filled clockwise from the top to a percentage, with the percentage written inside.
 */
public class RingProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPerCent;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(getResources().getColor(R.color.ele_exp_color2));
    }

    /**
     * @param perCent 0 to 100; values outside are held to that range
     */
    public void setPerCent(int perCent) {
        // Example: 120 becomes 100 and -5 becomes 0.
        mPerCent = Math.max(0, Math.min(100, perCent));
        invalidate();
    }

    public int getPerCent() {
        return mPerCent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 200 by 100 view gives size 100, so the ring is 100 wide and sits at the left.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        mRingPaint.setStrokeWidth(stroke);
        // Inset by a whole stroke while the stroke spreads half its width each side: size 100
        // gives stroke 10 and an oval from 10 to 90.
        mOval.set(stroke, stroke, size - stroke, size - stroke);
        mRingPaint.setColor(getResources().getColor(R.color.ele_exp_color6));
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(getResources().getColor(R.color.ele_exp_color15));
        // -90 degrees is twelve o'clock, and 25 percent sweeps 90 degrees. Dividing by 100f avoids
        // integer division.
        canvas.drawArc(mOval, -90, 360 * mPerCent / 100f, false, mRingPaint);
        mTextPaint.setTextSize(size / 4);
        // x is the centre because the text paint aligns to CENTER. The baseline moves down a
        // twelfth of size to roughly centre the digits vertically.
        canvas.drawText(mPerCent + "%", size / 2, size / 2 + size / 12, mTextPaint);
    }
}
