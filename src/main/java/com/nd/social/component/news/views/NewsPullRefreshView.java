package com.nd.social.component.news.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.org.apache.cordova.CordovaWebView;

/**
 * A news page: a web view in the Cordova web host (its tag is the {@link NewsTabPageHost}), under a
 * pull-to-refresh header. A normal page ends its refresh when it has loaded; a list page ends it
 * when it tells that it is done (through JsCommonService).
 */
public class NewsPullRefreshView extends PullToRefreshBase<WebView> {
    private boolean mNormal;
    private NewsMulLevelCategoryTabView mCategoryTabView;

    public NewsPullRefreshView(Context context) {
        super(context);
    }

    public NewsPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView = new WebView(context);
        webView.setTag(new NewsTabPageHost(new CordovaWebView(activityOf(context), webView)));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mNormal && isRefreshing()) {
                    onRefreshComplete();
                }
            }
        });
        return webView;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView webView = getRefreshableView();
        return webView.getScrollY() + webView.getHeight() >= webView.getContentHeight() * webView.getScale();
    }

    public void setNormal(boolean normal) {
        mNormal = normal;
    }

    public void setNewsMulLevelCategoryTabView(NewsMulLevelCategoryTabView categoryTabView) {
        mCategoryTabView = categoryTabView;
    }

    /** Reloads the page. */
    public void refresh() {
        getRefreshableView().reload();
    }

    /** While a pull goes on, the tab pages don't slide. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (mCategoryTabView != null) {
            mCategoryTabView.setCanSliding(ev.getAction() == MotionEvent.ACTION_MOVE);
        }
        return handled;
    }
}
