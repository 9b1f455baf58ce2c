/*
 * Stand-in for the maker's video player library (not served by any registry): what loads the exercises of a video.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;

public abstract class VideoExerciseProvider {

    public interface OnVideoExerciseLoadListener {
        void onLoadComplete(VideoExercise exercise);
    }

    public abstract void load(OnVideoExerciseLoadListener listener);
}
