package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.util.CommonUtils;

/**
 * Text of the train pages: hours with at most two decimals, and texts that may be missing.
 */
public class TextUtil {

    /** 3.456 gives "3.46" and 2.0 gives "2". */
    public static String formatDecimal(double number) {
        return CommonUtils.formatDecimal(number);
    }

    /** Sets the text; a missing one (empty or "null") hides the view. */
    public static void setTextView(Context context, TextView tv, String text) {
        if (tv != null) {
            boolean missing = TextUtils.isEmpty(text) || "null".equals(text);
            tv.setText(missing ? "" : text);
            tv.setVisibility(missing ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    /** Shows the HTML text in the web view; a missing one hides it. */
    public static void setWebView(Context context, WebView webView, String html) {
        if (webView != null) {
            boolean missing = TextUtils.isEmpty(html) || "null".equals(html);
            webView.setVisibility(missing ? android.view.View.GONE : android.view.View.VISIBLE);
            if (!missing) {
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }
}
