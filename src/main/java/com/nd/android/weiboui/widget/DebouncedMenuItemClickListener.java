/*
 * Applies the same debouncing to menu items. onDebouncedMenuItemClick runs only when more than
 * 1000 ms have passed since the last click this listener accepted.
 */
package com.nd.android.weiboui.widget;

import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

public abstract class DebouncedMenuItemClickListener implements
        MenuItem.OnMenuItemClickListener {
    private long lastClickTime = 0;

    public DebouncedMenuItemClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long time = Calendar.getInstance().getTimeInMillis();
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            onDebouncedMenuItemClick(item);
        }
        // The subclass's boolean result is not used. Every click is reported as handled, including
        // the repeats that were dropped.
        return true;
    }

    /**
     * 防手抖版本的点击事件响应。<br>
     */
    protected abstract boolean onDebouncedMenuItemClick(MenuItem item);
}
