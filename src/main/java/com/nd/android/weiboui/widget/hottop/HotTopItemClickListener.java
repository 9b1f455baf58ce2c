package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

/**
 * Told when an item pinned at the top of the microblog square is tapped.
 */
public interface HotTopItemClickListener {

    void onItemClick(HotWbTopInfo topInfo);
}
