/*
 * ViewPager that lets one optional listener observe every touch event dispatched to it before
 * normal paging handles it.
 */
package com.nd.sdp.android.ele.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

public class TouchViewPager extends ViewPager {
    private onTouchListener mListener;

    public TouchViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(onTouchListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.mListener != null) {
            // The listener's method returns nothing and cannot consume the event; the dispatch
            // result always comes from ViewPager.
            this.mListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface onTouchListener {
        void onTouchEvent(MotionEvent motionEvent);
    }
}
