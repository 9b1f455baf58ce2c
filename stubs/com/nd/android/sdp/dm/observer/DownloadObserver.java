/* Stand-in for the maker's download manager library (not served): the download listener type. */
package com.nd.android.sdp.dm.observer;

/** Listeners of downloads: each callback names the download by its id (the URL it was started with). */
public class DownloadObserver {
    public interface OnDownloadLisener {
        void onPause(String id);

        void onComplete(String id);

        void onError(String id, int httpState);

        void onCancel(String id);

        void onProgress(String id, long currentBytes, long totalBytes);
    }
}
