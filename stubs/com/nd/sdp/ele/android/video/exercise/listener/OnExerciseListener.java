/*
 * Stand-in for the maker's video player library (not served by any registry): who is told that a
 * video's questions are to be asked, on their own (the video reached them) or on the user's request.
 */
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface OnExerciseListener {

    enum Mode {
        AUTO, MANUAL
    }

    void onStartExercise(VideoQuestion question, Mode mode);
}
