/*
 * Frame layout that consumes every touch event and passes none of them on.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

public class InterruptTouchFrameLayout extends FrameLayout {
    public InterruptTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Returning true without calling super consumes each event here, so child views and this
        // view's own touch handling never receive it.
        return true;
    }
}
