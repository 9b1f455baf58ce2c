/* Stand-in for the media recorder library's video record (not served). */
package com.nd.android.social.mediaRecorder.bean;

import java.io.Serializable;

/** A recorded video: its file, duration (ms), thumbnail, size in bytes and frame size. */
public class VideoInfo implements Serializable {
    private String mVideoFilePath;
    private int mVideoDuration;
    private String mVideoThumbImgPath;
    private long mVideoSize;
    private int mWidth;
    private int mHeight;

    public String getVideoFilePath() { return mVideoFilePath; }

    public void setVideoFilePath(String path) { mVideoFilePath = path; }

    /** The same file, as the path a message sends. */
    public String getVideoPath() { return mVideoFilePath; }

    public int getVideoDuration() { return mVideoDuration; }

    public void setVideoDuration(int durationMs) { mVideoDuration = durationMs; }

    public String getVideoThumbImgPath() { return mVideoThumbImgPath; }

    public void setVideoThumbImgPath(String path) { mVideoThumbImgPath = path; }

    public long getVideoSize() { return mVideoSize; }

    public void setVideoSize(long size) { mVideoSize = size; }

    public int getWidth() { return mWidth; }

    public int getHeight() { return mHeight; }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
