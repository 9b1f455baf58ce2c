/*
 * Passes a View click on to the subclass's onDebouncedClick only when more than 500 ms have passed
 * since the last click it accepted, and drops faster repeats.
 */
package com.nd.android.weiboui.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 防手抖的点击事件监听器。<br>
 */

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    public DebouncedClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        long time = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastClickTime. Taps 300 ms apart therefore fire at 0, 600 and
        // 1200 ms, and the taps at 300 and 900 are dropped.
        if (time - lastClickTime > 500) {
            lastClickTime = time;
            onDebouncedClick(v);
        }

    }

    /**
     * 防手抖版本的点击事件响应。<br>
     */
    protected abstract void onDebouncedClick(View v);
}
