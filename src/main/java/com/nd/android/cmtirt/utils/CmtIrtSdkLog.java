package com.nd.android.cmtirt.utils;

import android.util.Log;

/**
 * Logs how long a request of the comment and interaction service layer took.
 */
public final class CmtIrtSdkLog {

    private static final String TAG = "CmtIrtSdk";

    private CmtIrtSdkLog() {
    }

    public static void writeLog(String url, long startTime) {
        Log.d(TAG, url + " took " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
