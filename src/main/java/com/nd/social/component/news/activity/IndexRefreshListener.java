package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the default page reloads it (its web view client ends the refresh when it has loaded).
 */
class IndexRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    private final CategoryNewsActivity mActivity;

    IndexRefreshListener(CategoryNewsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        mActivity.indexView.getRefreshableView().reload();
    }
}
