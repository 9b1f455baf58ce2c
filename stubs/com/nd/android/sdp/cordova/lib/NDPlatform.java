/* Stand-in for the maker's platform bridge of the Cordova host (not served): only the members the app calls. */
package com.nd.android.sdp.cordova.lib;

import android.webkit.JavascriptInterface;

/** The page's "ndplatform" object: it holds the parameters the page was opened with. */
public class NDPlatform {
    private final String mParams;

    public NDPlatform(String params) {
        mParams = params;
    }

    @JavascriptInterface
    public String getParams() {
        return mParams;
    }
}
