package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;

/**
 * A page showing a microblog's counters, as the counter presenter drives it.
 */
public interface CommentCounterView {

    void showCounter(CmtIrtObjectCounter counter, boolean mustUpdate);
}
