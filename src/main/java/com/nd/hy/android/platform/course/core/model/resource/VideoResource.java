/*
 * Gathers what a player needs about one video: its id, title and length, its files and subtitles,
 * an optional document and exercise set shown during playback, and the saved stop point. Every
 * field goes through a plain getter and setter, and only the extra data is kept out of JSON.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.platform.course.core.model.ExtendData;

import java.io.Serializable;
import java.util.List;

/**
 * A video resource: its files (one a quality and language), subtitles, the document and exercises shown with it, and where the user stopped (milliseconds).
 */
public class VideoResource implements Serializable {
    /**
     * Excluded from JSON on both the field and its getter; each instance owns one from
     * construction and there is no setter, so changes happen inside it.
     */
    @JsonIgnore
    private ExtendData mExData = new ExtendData();

    private String mVideoId;
    private String mTitle;
    private long mDuration;
    private int mVideoType;
    /**
     * 0 on a new instance, which is the start of the video.
     */
    private long mLastPosition;
    private List<VideoFileItem> mFileItems;
    /**
     * VideoSubtitleProvider copies these into player subtitles in list order.
     */
    private List<VideoSubtitleItem> mSubtitleItems;
    /**
     * Null until set; VideoDocumentProvider builds the page images shown beside the video from it.
     */
    private VideoDocument mVideoDocument;
    /**
     * Its relations hold the question points, and each relation reports its own answer state
     * through isAnswered.
     */
    private VideoWord mVideoWord;

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public void setVideoType(int videoType) {
        this.mVideoType = videoType;
    }

    public long getLastPosition() {
        return mLastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.mLastPosition = lastPosition;
    }

    public List<VideoFileItem> getFileItems() {
        return mFileItems;
    }

    public void setFileItems(List<VideoFileItem> fileItems) {
        this.mFileItems = fileItems;
    }

    public List<VideoSubtitleItem> getSubtitleItems() {
        return mSubtitleItems;
    }

    public void setSubtitleItems(List<VideoSubtitleItem> subtitleItems) {
        this.mSubtitleItems = subtitleItems;
    }

    public VideoDocument getVideoDocument() {
        return mVideoDocument;
    }

    public void setVideoDocument(VideoDocument videoDocument) {
        this.mVideoDocument = videoDocument;
    }

    public VideoWord getVideoWord() {
        return mVideoWord;
    }

    public void setVideoWord(VideoWord videoWord) {
        this.mVideoWord = videoWord;
    }

    @JsonIgnore
    public ExtendData getExData() {
        return mExData;
    }
}
