/*
 * Pairs a time in the video with a page number; VideoDocumentProvider matches relations to page
 * images by their place in the list, not by this number.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;

/**
 * When (milliseconds into the video) a page of the video's document shows.
 */
public class VideoDocRelation implements Serializable {
    private long mDuration;
    /**
     * Kept as a long; VideoDocumentProvider narrows it to int when it builds a page.
     */
    private long mPageNum;

    public VideoDocRelation() {
    }

    public VideoDocRelation(long duration, long pageNum) {
        this.mDuration = duration;
        this.mPageNum = pageNum;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public long getPageNum() {
        return mPageNum;
    }

    public void setPageNum(long pageNum) {
        this.mPageNum = pageNum;
    }
}
