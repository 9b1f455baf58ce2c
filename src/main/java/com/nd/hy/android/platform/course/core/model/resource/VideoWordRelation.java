/*
 * Holds one question point: the exercise set id, a time in the video, the question ids asked
 * there, and an answer status code that isAnswered reads.
 */
package com.nd.hy.android.platform.course.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * The questions asked at a point of a video (milliseconds), and whether they are answered.
 */
public class VideoWordRelation implements Serializable {
    private String mWordId;
    private long mDuration;
    private List<String> mQuestionIds;
    /**
     * 0 on a new instance; any value but 1, including 0, reads as not answered.
     */
    private int mQuestionAnswerStatus;

    public String getWordId() {
        return mWordId;
    }

    public void setWordId(String wordId) {
        this.mWordId = wordId;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.mQuestionIds = questionIds;
    }

    public int getQuestionAnswerStatus() {
        return mQuestionAnswerStatus;
    }

    public void setQuestionAnswerStatus(int questionAnswerStatus) {
        this.mQuestionAnswerStatus = questionAnswerStatus;
    }

    /** 1: the questions are answered. */
    public boolean isAnswered() {
        return mQuestionAnswerStatus == 1;
    }
}
