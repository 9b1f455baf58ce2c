package com.nd.android.weibo.util;

import android.util.Log;

/**
 * Logs how long a request of the microblog service layer took.
 */
public final class WeiboSdkLog {

    private static final String TAG = "WeiboSdk";

    private WeiboSdkLog() {
    }

    public static void writeLog(String url, long startTime) {
        Log.d(TAG, url + " took " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
