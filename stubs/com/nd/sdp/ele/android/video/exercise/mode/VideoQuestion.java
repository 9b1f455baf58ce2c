/*
 * Stand-in for the maker's video player library (not served by any registry): the questions asked at a point of a video.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoQuestion implements Serializable {
    private final List<String> mQuestionIds = new ArrayList<String>();
    private int mQuestionInTime;
    private boolean mIsAnswered;

    public void addQuestionId(String questionId) {
        mQuestionIds.add(questionId);
    }

    public List<String> getQuestionIds() {
        return mQuestionIds;
    }

    /** When the questions are asked, in milliseconds into the video. */
    public int getQuestionInTime() {
        return mQuestionInTime;
    }

    public void setQuestionInTime(int questionInTime) {
        mQuestionInTime = questionInTime;
    }

    public boolean isAnswered() {
        return mIsAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        mIsAnswered = isAnswered;
    }
}
