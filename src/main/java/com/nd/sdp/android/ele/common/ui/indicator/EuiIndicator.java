/*
 * Supplies a banner page indicator: getLayout inflates a layout holding a PageIndicatorView, gives
 * it the dot count fixed at construction, and the pager callbacks are then forwarded to that view.
 * getLayout must run before any callback, since the view field is only set there.
 */
package com.nd.sdp.android.ele.common.ui.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.ele.common.ui.R;
import com.nd.sdp.android.ele.indicator.Indicator;
import com.nd.sdp.android.ele.indicator.PageIndicatorView;
import com.nd.sdp.imapp.fix.Hack;

public class EuiIndicator implements Indicator {
    private PageIndicatorView mIndicatorView;
    private int mSize;

    /**
     * @param size 指示器个数
     */
    public EuiIndicator(int size) {
        this.mSize = size;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getGravity() {
        // Places the indicator at the bottom, centered horizontally.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public View getLayout(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.eui_banner_indicator, parent, false);
        // Keeps the inflated view so later callbacks can reach it; each call replaces it.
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
        // The extra object argument is ignored; only the position values reach the view.
        mIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position, Object obj) {
        mIndicatorView.onPageSelected(position);
    }
}
