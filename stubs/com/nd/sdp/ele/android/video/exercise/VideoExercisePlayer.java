/*
 * Stand-in for the maker's video player library (not served by any registry): the exercises of a video of a player app: it
 * loads those its provider gives.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoExercisePlayer implements VideoExerciseProvider.OnVideoExerciseLoadListener {
    private static final Map<String, VideoExercisePlayer> PLAYERS = new ConcurrentHashMap<String, VideoExercisePlayer>();
    private VideoExercise mExercise;

    public static synchronized VideoExercisePlayer get(String appId) {
        VideoExercisePlayer player = PLAYERS.get(appId);
        if (player == null) {
            PLAYERS.put(appId, player = new VideoExercisePlayer());
        }
        return player;
    }

    public void open(VideoExerciseProvider provider) {
        mExercise = null;
        provider.load(this);
    }

    public VideoExercise getExercise() {
        return mExercise;
    }

    @Override
    public void onLoadComplete(VideoExercise exercise) {
        mExercise = exercise;
    }
}
