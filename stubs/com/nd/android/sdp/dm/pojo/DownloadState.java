/* Stand-in for the maker's download manager library (not served): where a download stands. */
package com.nd.android.sdp.dm.pojo;

public enum DownloadState {
    INIT, DOWNLOADING, DOWNLOAD_PAUSE, DOWNLOADED, DOWNLOAD_FAIL
}
