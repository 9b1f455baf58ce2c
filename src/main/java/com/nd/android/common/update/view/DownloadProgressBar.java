/*
 * Fills a grey track with a blue bar whose width is mCurrentCount's share of mMaxCount. Both
 * setters clamp their value and call invalidate, so onDraw repaints. Set the max before the count,
 * since setCurrentCount clamps against whatever max is in place when it is called.
 */
package com.nd.android.common.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled in proportion to the bytes downloaded.
 */
public class DownloadProgressBar extends View {

    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxCount = 100;
    private int mCurrentCount;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrack.setColor(0xffe0e0e0);
        mFill.setColor(0xff1e88e5);
    }

    public void setMaxCount(int maxCount) {
        // At least 1, so the division in onDraw never divides by zero.
        mMaxCount = Math.max(1, maxCount);
        invalidate();
    }

    public int getCurrentCount() {
        return mCurrentCount;
    }

    public void setCurrentCount(int currentCount) {
        // Kept within 0..mMaxCount: 150 against a max of 100 becomes 100.
        mCurrentCount = Math.max(0, Math.min(currentCount, mMaxCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mTrack);
        // The float cast keeps the fraction: a count of 50 of 200 on a 400 px view fills 100 px,
        // where int division would fill 0.
        canvas.drawRect(0, 0, getWidth() * (float) mCurrentCount / mMaxCount, getHeight(), mFill);
    }
}
