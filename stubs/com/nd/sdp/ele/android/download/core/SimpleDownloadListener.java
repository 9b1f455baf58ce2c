/*
 * Stand-in for the maker's download library (not served by any registry): what hears of the progress of download tasks; each notice is optional.
 */
package com.nd.sdp.ele.android.download.core;

public class SimpleDownloadListener {
    public void onProgress(long taskId, int percent) {
    }

    public void onComplete(long taskId) {
    }

    public void onError(long taskId, ErrorType errorType) {
    }
}
