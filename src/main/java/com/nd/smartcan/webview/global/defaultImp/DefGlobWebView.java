/*
 * The platform WebView typed as IGlobWebView for the web container; only the context constructor
 * is offered.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.content.Context;
import android.webkit.WebView;

import com.nd.smartcan.webview.outerInterface.IGlobWebView;

/**
 * 系统 WebView 作为网页容器的 WebView
 */
public class DefGlobWebView extends WebView implements IGlobWebView {

    public DefGlobWebView(Context context) {
        super(context);
    }
}
