/*
 * Stand-in for the maker's video player library (not served by any registry): the exercises asked while a video plays.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoExercise implements Serializable {
    private final List<VideoQuestion> mVideoQuestions = new ArrayList<VideoQuestion>();
    private String mSerialId;

    public String getSerialId() {
        return mSerialId;
    }

    public void setSerialId(String serialId) {
        mSerialId = serialId;
    }

    public void addVideoQuestions(VideoQuestion question) {
        mVideoQuestions.add(question);
    }

    public List<VideoQuestion> getVideoQuestions() {
        return mVideoQuestions;
    }
}
