/*
 * Both touch entry points of the pager check one flag. With paging off, a swipe neither starts nor
 * moves a page, child views still get their touches, and code can still change pages.
 */
package com.nd.ele.android.exp.core.player.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off, so the quizzes then change only from code.
 */
public class CustomViewPager extends ViewPager {

    /**
     * True by default, so the pager swipes like a plain ViewPager until told otherwise.
     */
    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }
}
