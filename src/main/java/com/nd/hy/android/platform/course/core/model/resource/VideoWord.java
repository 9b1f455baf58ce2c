/*
 * Groups the question points of one video's exercise set; each relation carries a time, question
 * ids and an answer status, and this class only holds the list.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The exercises asked while a video plays.
 */
public class VideoWord implements Serializable {
    private String mVideoId;
    private String mWordId;
    private List<VideoWordRelation> mRelations;

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    public String getWordId() {
        return mWordId;
    }

    public void setWordId(String wordId) {
        this.mWordId = wordId;
    }

    public List<VideoWordRelation> getRelations() {
        return mRelations;
    }

    public void setRelations(List<VideoWordRelation> relations) {
        this.mRelations = relations;
    }
}
