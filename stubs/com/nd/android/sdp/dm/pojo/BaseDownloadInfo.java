/* Stand-in for the maker's download manager library (not served): the plain download record. */
package com.nd.android.sdp.dm.pojo;

public class BaseDownloadInfo implements IDownloadInfo {
    private final String url;
    private final String filePath;

    public BaseDownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    @Override public String getUrl() {
        return url;
    }

    @Override public String getFilePath() {
        return filePath;
    }
}
