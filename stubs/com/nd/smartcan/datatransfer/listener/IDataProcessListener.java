/* Stand-in for the maker's data-transfer SDK (not served): only the members the app calls. */
package com.nd.smartcan.datatransfer.listener;

/** Told how a transfer goes; called on the handler given to the configuration. */
public interface IDataProcessListener {
    void onNotifyBeginExecute(String url, String localFilePath, boolean allDone);

    void onNotifyProgress(String url, String localFilePath, boolean allDone, long currentSize, long totalSize);

    void onNotifyPostExecute(String url, String localFilePath, boolean allDone, Object resultObj);

    void onNotifyPostFail(String url, String localFilePath, boolean allDone, Exception exception);
}
