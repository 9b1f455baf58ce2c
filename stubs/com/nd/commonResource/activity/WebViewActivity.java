/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;

/** The social components' web page; only its URL checks are used. */
public class WebViewActivity extends AppCompatActivity {
    /** True for a web (http or https) address. */
    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** True for an app-factory page address (cmp://...). */
    public static boolean isValidCmpUrl(String url) {
        return url != null && url.startsWith("cmp://");
    }
}
