package com.nd.social.component.news.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.nd.org.apache.cordova.CordovaWebView;

/**
 * Host of a tab page: for a page's web view it holds the Cordova web host the page runs in (set as
 * the web view's tag); for the horizontal tab scroller it tells the scroll-end listener of a finished
 * touch, a moment after the scroller has handled it.
 */
public class NewsTabPageHost extends Handler {
    private final NDHorizontalScrollView mScrollView;
    private final CordovaWebView mCordovaWebView;

    NewsTabPageHost(NDHorizontalScrollView scrollView) {
        super(Looper.getMainLooper());
        mScrollView = scrollView;
        mCordovaWebView = null;
    }

    NewsTabPageHost(CordovaWebView cordovaWebView) {
        super(Looper.getMainLooper());
        mScrollView = null;
        mCordovaWebView = cordovaWebView;
    }

    public CordovaWebView getCordovaWebView() {
        return mCordovaWebView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mScrollView != null && mScrollView.scrollEndListener != null) {
            mScrollView.scrollEndListener.onScrollEnd(mScrollView, (MotionEvent) msg.obj);
        }
    }
}
