package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;

/**
 * How far an upload is (percent), and the stored file's dentry id once it is done.
 */
public class UploadProgress {
    private Uploadable mData;
    private int mProgress;
    private String mDentryId;

    public Uploadable getData() {
        return mData;
    }

    public void setData(Uploadable data) {
        mData = data;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }
}
