/*
 * Keeps a width:height ratio set by setAspectRatio. In onMeasure it shrinks one side of the
 * offered size so the measured size has that ratio, and with no ratio set it takes the offered
 * size.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The camera preview's surface; it measures itself to the preview's aspect ratio.
 */
public class RecorderTextureView extends TextureView {
    /**
     * These are the ratio terms; 0 in either one means no ratio is applied.
     */
    private int mRatioWidth;
    private int mRatioHeight;

    public RecorderTextureView(Context context) {
        super(context);
    }

    public RecorderTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        // Triggers a new measure pass with the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * mRatioWidth / mRatioHeight) {
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        } else {
            setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
        }
    }
}
