/* Stand-in for the maker's download manager library (not served): a download's record. */
package com.nd.android.sdp.dm.pojo;

public interface IDownloadInfo {
    String getUrl();

    String getFilePath();

    DownloadState getState();

    long getCurrentSize();

    long getTotalSize();
}
