package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * Sizes, colours and speeds of the barrage effect, in pixels for the given context's density.
 * mTextSizes and mMarginsRateForPre hold one entry for each of the view's six lines.
 */
public class BarrageViewConstans {

    public final int mBarrageBackgroundColor = Color.WHITE;
    public final int[] mColors = {Color.WHITE, 0xFFFF5A5A, 0xFFFFC23C, 0xFF4CD964, 0xFF38B4FF, 0xFFB36BFF};
    public final int[] mColorsWithoutBg = {0xFFFF5A5A, 0xFFFFC23C, 0xFF4CD964, 0xFF38B4FF, 0xFFB36BFF};
    public final double[] mItemSpeedFactory = {1.0, 1.2, 1.5};
    public final double[] mMarginsRateForPre = {0.05, 0.4, 0.15, 0.5, 0.25, 0.1};
    public final int[] mTextSizes;
    public final int mMinTextSize;
    public final int mMaxTextSize;

    public BarrageViewConstans(Context context) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        int[] sp = {14, 16, 18, 20, 22, 24};
        mTextSizes = new int[sp.length];
        for (int i = 0; i < sp.length; i++) {
            mTextSizes[i] = (int) (sp[i] * density + 0.5f);
        }
        mMinTextSize = mTextSizes[0];
        mMaxTextSize = mTextSizes[sp.length - 1];
    }
}
