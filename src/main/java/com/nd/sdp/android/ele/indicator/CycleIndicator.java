/*
 * Supplies a bottom-aligned page indicator: getLayout inflates a layout containing a
 * PageIndicatorView, sets its dot count to the size passed in, and later pager callbacks are
 * forwarded to that view.
 */
package com.nd.sdp.android.ele.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class CycleIndicator implements Indicator {
    private PageIndicatorView mIndicatorView;
    private int mSize;

    /**
     * @param size 指示器个数
     */
    public CycleIndicator(int size) {
        this.mSize = size;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getGravity() {
        // Only bottom gravity is returned, with no horizontal centering.
        return Gravity.BOTTOM;
    }

    @Override
    public View getLayout(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.e_indicator_layout, parent, false);
        // Stored for the callbacks below, which throw if they run before getLayout has set it.
        mIndicatorView = (PageIndicatorView) view.findViewById(R.id.indicator);
        mIndicatorView.setCount(mSize);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mIndicatorView.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, Object obj) {
        // The extra object argument is not used.
        mIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position, Object obj) {
        mIndicatorView.onPageSelected(position);
    }
}
