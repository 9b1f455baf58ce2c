package com.nd.sdf.activityui.base.widget.pagination;

import com.nd.sdf.activityui.base.ActCallStyle;

/**
 * Offset paging of a list: a first load or refresh asks from 0, loading more asks from the rows
 * already held; each page holds up to PAGE_SIZE rows.
 */
public class ActOffsetActPageInfo {
    public static final int PAGE_SIZE = 20;
    private int mCount;
    private ActCallStyle mLastCallStyle = ActCallStyle.CALL_STYLE_INIT;

    public int getOffsetForRequest(ActCallStyle callStyle) {
        mLastCallStyle = callStyle;
        return callStyle == ActCallStyle.CALL_STYLE_LOADMORE ? mCount : 0;
    }

    public int getLimitForRequest(ActCallStyle callStyle) {
        return PAGE_SIZE;
    }

    /** Whether the page last asked for adds to the rows held (else it replaces them). */
    public boolean isAppending() {
        return mLastCallStyle == ActCallStyle.CALL_STYLE_LOADMORE;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
