/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.datatransfer.listener;

/** Follows one upload or download: key names the transfer, upload tells which of the two it is. */
public interface IDataProcessListener {
    void onNotifyBeginExecute(String key, String localPath, boolean upload);

    void onNotifyPostExecute(String key, String localPath, boolean upload, Object result);

    void onNotifyPostFail(String key, String localPath, boolean upload, Exception e);

    void onNotifyProgress(String key, String localPath, boolean upload, long current, long total);
}
