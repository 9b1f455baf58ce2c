package com.nd.social.component.news.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.social.component.news.views.NewsPullRefreshView;

/**
 * Pulling a news list down loads the list again; pulling it up asks the page for more news. The page
 * tells when it is done (JsCommonService).
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView> {
    private final CategoryNewsActivity mActivity;
    private final NewsPullRefreshView mView;

    PullRefreshListener(CategoryNewsActivity activity, NewsPullRefreshView view) {
        mActivity = activity;
        mView = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        mActivity.loadNewsList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        mView.getRefreshableView().loadUrl("javascript:onPullUp();");
    }
}
