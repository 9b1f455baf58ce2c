package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;

/**
 * A view of one item pinned at the top of the microblog square.
 */
public interface HotTopItem {

    void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo, MicroblogScope microblogScope);

    void setShowBreakLine(boolean isShow);
}
