/*
 * Caps this scroll view's measured height at half the display height in pixels and leaves the
 * width measurement untouched. onMeasure reads the display metrics on every pass, so the cap
 * follows the current screen size.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 带最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {

    public MaxHeightScrollView(Context context) {
        this(context, null);
        // 永不执行，仅保留对Hack类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the incoming spec is compared. With a 1920px-high display the cap is
        // 960, so an offer of 1500 in any mode becomes AT_MOST 960. An offer of 800, or an
        // UNSPECIFIED spec of size 0, passes through unchanged with its own mode.
        int screenHeight=getScreenHeight(getContext());
        int scrollViewMaxHeight=screenHeight/2;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int targetHeightMeasureSpec = heightMeasureSpec;
        if(heightSize>scrollViewMaxHeight){
            targetHeightMeasureSpec=MeasureSpec.makeMeasureSpec(scrollViewMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, targetHeightMeasureSpec);
    }
}
