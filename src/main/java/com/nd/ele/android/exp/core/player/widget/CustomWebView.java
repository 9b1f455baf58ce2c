/*
 * WebView whose touch handling can be switched off through setScrollEnabled. On versions below
 * KitKat, each press shifts the scroll by one pixel and back, and a press within 300 ms of the
 * previous press is swallowed.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * CustomWebView
 */
public class CustomWebView extends WebView {
    private long mLastTime = 0;
    private boolean isScrollEnabled = true;

    public CustomWebView(Context context) {
         super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true consumes every event, so while disabled the view neither scrolls nor
        // passes taps on.
        if (!isScrollEnabled) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //按下时来回滚动1像素以刷新内容，并忽略300ms内的连续按下
                int scrollY = getScrollY();
                scrollTo(getScrollX(), getScrollY() + 1);
                scrollTo(getScrollX(), scrollY);
                long newTime = System.currentTimeMillis();
                long diffrence = newTime - mLastTime;
                // mLastTime starts at 0, so the first press passes. It is updated even for
                // swallowed presses: presses at 1000 and 1250 ms differ by 250, so the second is
                // swallowed.
                mLastTime = newTime;
                if (diffrence < 300) {
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setScrollEnabled(boolean scroolEnabled) {
        this.isScrollEnabled = scroolEnabled;
    }
}
