/* Stand-in for the maker's download manager library (not served): the plain download record. */
package com.nd.android.sdp.dm.pojo;

import java.io.File;

public class BaseDownloadInfo implements IDownloadInfo {
    /** Makes the record of a download of a network file into a local one. */
    public static final NetFileBuilder CREATE_INFO_BY_NETFILE = new NetFileBuilder(null, null);

    private final String url;
    private final String filePath;
    private volatile DownloadState state = DownloadState.INIT;
    private volatile long currentSize;
    private volatile long totalSize;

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

    @Override public DownloadState getState() {
        return state;
    }

    @Override public long getCurrentSize() {
        return currentSize;
    }

    @Override public long getTotalSize() {
        return totalSize;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setSizes(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public static final class NetFileBuilder {
        private final String filePath;
        private final String url;

        NetFileBuilder(String filePath, String url) {
            this.filePath = filePath;
            this.url = url;
        }

        public NetFileBuilder setNetFile(File file, String url) {
            return new NetFileBuilder(file.getAbsolutePath(), url);
        }

        public NetFileBuilder setNetFile(String filePath, String url) {
            return new NetFileBuilder(filePath, url);
        }

        public BaseDownloadInfo build() {
            return new BaseDownloadInfo(url, filePath);
        }
    }
}
