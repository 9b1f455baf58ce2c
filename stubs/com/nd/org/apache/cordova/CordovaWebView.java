/*
 * Stand-in for the repackaged Cordova web host (not served; a plain host, not rebuilt): it holds a page in
 * an Android WebView and routes the page's plug-in calls (exec(service, action, callbackId, args)) to the
 * platform bridge's services.
 */
package com.nd.org.apache.cordova;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.android.sdp.cordova.lib.ServiceFactory;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaWebView {
    /** The name the page's bridge script calls the host by. */
    public static final String BRIDGE_NAME = "_cordovaNative";

    private final SystemWebViewEngine mEngine;
    private final CordovaInterface mCordova;

    public CordovaWebView(final Activity activity, WebView webView) {
        mEngine = new SystemWebViewEngine(webView);
        mCordova = new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, BRIDGE_NAME);
    }

    public SystemWebViewEngine getEngine() {
        return mEngine;
    }

    /** A call of the page: runs the service's action; an unknown action or bad arguments answer an error. */
    @JavascriptInterface
    public void exec(String service, String action, String callbackId, String arguments) {
        CallbackContext callbackContext = new CallbackContext(callbackId, (WebView) mEngine.getView());
        try {
            if (!ServiceFactory.execute(service, action, mCordova, new JSONArray(arguments), callbackContext)) {
                callbackContext.error("no action " + service + "." + action);
            }
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }

    public void handleDestroy() {
        ((WebView) mEngine.getView()).removeJavascriptInterface(BRIDGE_NAME);
    }
}
