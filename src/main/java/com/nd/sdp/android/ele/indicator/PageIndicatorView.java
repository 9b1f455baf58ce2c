/*
 * Draws mCount dots side by side and gives the dot at mSelection the selected colour. Size and
 * colours come from layout attributes, with defaults of a 3 dp radius, 6 dp between dots, white
 * and half-transparent white. setCount and the page callbacks change the count or selection and
 * redraw; a count change also triggers a new measure.
 */
package com.nd.sdp.android.ele.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page; the dot of the selected page has its own colour.
 */
public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;
    private int mRadius;
    private int mPadding;
    private int mSelectedColor;
    private int mUnselectedColor;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EbIndicator);
        mCount = array.getInt(R.styleable.EbIndicator_piv_count, 0);
        mSelection = array.getInt(R.styleable.EbIndicator_piv_select, 0);
        mRadius = array.getDimensionPixelSize(R.styleable.EbIndicator_piv_radius, (int) (3 * density));
        mPadding = array.getDimensionPixelSize(R.styleable.EbIndicator_piv_padding, (int) (6 * density));
        mSelectedColor = array.getColor(R.styleable.EbIndicator_piv_selectedColor, Color.WHITE);
        mUnselectedColor = array.getColor(R.styleable.EbIndicator_piv_unselectedColor, 0x80ffffff);
        array.recycle();
    }

    public void setCount(int count) {
        mCount = count;
        // A selection past the new count would point at no dot, so it falls back to the first.
        if (mSelection >= count) {
            mSelection = 0;
        }
        // The measured width depends on the count, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of exactly 0 means the pager rests on that page, so it is taken as selected.
        if (positionOffset == 0) {
            onPageSelected(position);
        }
    }

    public void onPageSelected(int position) {
        // Out-of-range positions are ignored, and the current selection does not trigger another
        // redraw.
        if (position >= 0 && position < mCount && position != mSelection) {
            mSelection = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot diameters plus one gap fewer than dots. With 4 dots of radius 6 px, 12 px gaps and
        // no view padding: 4 * 12 + 3 * 12 = 84 px wide, and 12 px high.
        int width = mCount * mRadius * 2 + Math.max(0, mCount - 1) * mPadding + getPaddingLeft() + getPaddingRight();
        int height = mRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int y = getPaddingTop() + mRadius;
        for (int i = 0; i < mCount; i++) {
            // The centre of dot i moves one diameter plus one gap per step; with radius 6 and gap
            // 12, dot 2 sits at 6 + 2 * 24 = 54 px.
            int x = getPaddingLeft() + mRadius + i * (mRadius * 2 + mPadding);
            mPaint.setColor(i == mSelection ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
        }
    }
}
