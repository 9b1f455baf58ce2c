/* Stand-in for the repackaged Cordova web host (not served): only the members the app calls. */
package com.nd.org.apache.cordova;

import android.webkit.WebView;

import org.json.JSONObject;

/** The answer channel of one plug-in call: the result goes back to the page's callback. */
public class CallbackContext {
    private final String mCallbackId;
    private final WebView mWebView;

    public CallbackContext(String callbackId, WebView webView) {
        mCallbackId = callbackId;
        mWebView = webView;
    }

    public void error(String message) {
        final String script = "javascript:cordova.callbackFromNative(" + JSONObject.quote(mCallbackId) + ",false,"
                + JSONObject.quote(message) + ");";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(script);
            }
        });
    }
}
