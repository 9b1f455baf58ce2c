/*
 * Pull-to-refresh handler for a page tied to a fixed address: each pull loads that stored address
 * again into the page's web view.
 */
package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.social.component.news.views.NewsPullRefreshView;

/**
 * Pulling a category's own page (not a news list) loads its address again.
 */
class ResetRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    private final CategoryNewsActivity mActivity;
    private final NewsPullRefreshView mView;
    private final String mUrl;

    ResetRefreshListener(CategoryNewsActivity activity, NewsPullRefreshView view, String url) {
        mActivity = activity;
        mView = view;
        mUrl = url;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // Uses loadUrl with the stored address instead of reload, so the page goes back to its
        // starting address even if it has navigated elsewhere.
        mView.getRefreshableView().loadUrl(mUrl);
    }
}
