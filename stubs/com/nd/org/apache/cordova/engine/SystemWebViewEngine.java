/* Stand-in for the repackaged Cordova web host (not served): only the members the app calls. */
package com.nd.org.apache.cordova.engine;

import android.view.View;
import android.webkit.WebView;

/** The host's engine: an Android WebView. */
public class SystemWebViewEngine {
    private final WebView mWebView;

    public SystemWebViewEngine(WebView webView) {
        mWebView = webView;
    }

    public View getView() {
        return mWebView;
    }

    public String getUrl() {
        return mWebView.getUrl();
    }
}
