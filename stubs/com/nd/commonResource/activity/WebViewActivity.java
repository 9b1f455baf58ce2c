/* Stand-in for WebViewActivity of the maker's SDK (not served): only the members the app calls. */
package com.nd.commonResource.activity;

public class WebViewActivity extends android.app.Activity {
}
