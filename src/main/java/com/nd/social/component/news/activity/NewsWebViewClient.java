package com.nd.social.component.news.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The default page's web view client: when the page has loaded, its refresh header goes.
 */
class NewsWebViewClient extends WebViewClient {
    private final CategoryNewsActivity mActivity;

    NewsWebViewClient(CategoryNewsActivity activity, SystemWebViewEngine parentEngine, SystemWebViewEngine engine,
                      WebView webView) {
        mActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mActivity.indexView.onRefreshComplete();
    }
}
