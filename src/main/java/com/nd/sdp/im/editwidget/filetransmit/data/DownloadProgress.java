package com.nd.sdp.im.editwidget.filetransmit.data;

/**
 * How far a download is (percent), and the downloaded file's path once it is done.
 */
public class DownloadProgress {
    private int mProgress;
    private String mFinalPath;

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public String getFinalPath() {
        return mFinalPath;
    }

    public void setFinalPath(String finalPath) {
        mFinalPath = finalPath;
    }
}
