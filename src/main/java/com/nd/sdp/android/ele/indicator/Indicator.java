package com.nd.sdp.android.ele.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Marks the page that a banner shows. obj is the item of that page.
 */
public interface Indicator {

    /**
     * Where the indicator's layout sits in the banner (a Gravity value).
     */
    int getGravity();

    View getLayout(Context context, ViewGroup parent);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, Object obj);

    void onPageSelected(int position, Object obj);
}
