package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

/** How to record a video: frame size, bit rate, duration limits (seconds) and output file. */
public class RecorderOption implements Serializable {
    private final int mVideoWidth;
    private final int mVideoHeight;
    private boolean mExactly = true;
    private int mVideoBitRate;
    private int mMinVideoDuration;
    private int mMaxVideoDuration = 30;
    private String mVideoOutputPath;

    public RecorderOption(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mVideoBitRate = videoWidth * videoHeight * 3;
    }

    public int getVideoWidth() { return mVideoWidth; }

    public int getVideoHeight() { return mVideoHeight; }

    /** True when the frame size is to be used as given rather than the camera's nearest profile. */
    public boolean isExactly() { return mExactly; }

    public int getVideoBitRate() { return mVideoBitRate; }

    public int getMinVideoDuration() { return mMinVideoDuration; }

    public void setMinVideoDuration(int seconds) { mMinVideoDuration = seconds; }

    public int getMaxVideoDuration() { return mMaxVideoDuration; }

    public void setMaxVideoDuration(int seconds) { mMaxVideoDuration = seconds; }

    /** The output file: the one set, else a new file in the app's cache folder. */
    public String getVideoOutputPath(Context context) {
        if (mVideoOutputPath == null) {
            File dir = new File(context.getCacheDir(), "video");
            dir.mkdirs();
            mVideoOutputPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        }
        return mVideoOutputPath;
    }

    public void setVideoOutputPath(String path) { mVideoOutputPath = path; }
}
