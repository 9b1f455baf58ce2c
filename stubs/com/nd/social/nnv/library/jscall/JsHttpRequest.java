/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.jscall;

import android.webkit.WebView;

/** A JS object the news pages call. */
public class JsHttpRequest {
    private final WebView mWebView;

    public JsHttpRequest(WebView webView) {
        mWebView = webView;
    }
}
