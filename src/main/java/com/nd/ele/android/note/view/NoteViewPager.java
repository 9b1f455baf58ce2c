/*
 * ViewPager whose swipe handling can be turned off: with scrollable false it neither intercepts
 * nor consumes touches, so drags never change the page and touch events stay with its children.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 可以设置是否禁止滑动的 ViewPager
 */

public class NoteViewPager extends ViewPager{

    /**
     * Starts true, so the pager behaves like a normal ViewPager until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;

    public NoteViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the child views instead of starting a page drag.
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * Takes effect on the next touch event; a drag already in progress is cut off once its events
     * stop reaching ViewPager.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
