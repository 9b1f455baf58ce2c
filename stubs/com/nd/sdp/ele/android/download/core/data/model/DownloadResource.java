/*
 * Stand-in for the maker's download library (not served by any registry): one file of a download task: its address,
 * title, the handler's tag (extra data) and, once downloaded, its local path.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import java.io.Serializable;

public class DownloadResource implements Serializable {
    private final String mUri;
    private String mTitle;
    private String mExtraData;
    private String mLocalPath;
    private boolean mCompleted;

    private DownloadResource(String uri) {
        mUri = uri;
    }

    /** Starts a resource of that address; title and extra data are set on it in turn. */
    public static DownloadResource Builder(String uri) {
        return new DownloadResource(uri);
    }

    public DownloadResource title(String title) {
        mTitle = title;
        return this;
    }

    public DownloadResource extraData(String extraData) {
        mExtraData = extraData;
        return this;
    }

    public String getUri() {
        return mUri;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    void complete(String localPath) {
        mLocalPath = localPath;
        mCompleted = true;
    }
}
