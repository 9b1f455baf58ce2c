/* Stand-in for the maker's download manager library (not served): the download listener type. */
package com.nd.android.sdp.dm.observer;

/**
 * Listeners of downloads: each callback names the download by its id (the URL it was started
 * with). The library tells each state under two names (its older and newer listener forms); a
 * listener takes the ones it needs.
 */
public class DownloadObserver {
    public interface OnDownloadLisener {
        default void onPause(String id) {
        }

        default void onComplete(String id) {
        }

        default void onError(String id, int httpState) {
        }

        default void onCancel(String id) {
        }

        default void onProgress(String id, long currentBytes, long totalBytes) {
        }

        default void onDownloading(String id, long currentSize, long totalSize, long speed) {
        }

        default void onDownloadSuccess(String id) {
        }

        default void onDownloadPause(String id) {
        }

        default void onDownloadFailed(String id) {
        }
    }
}
