/*
 * Stand-in for the maker's video player library (not served by any registry): the exercises of a video of a player app: it
 * loads those its provider gives, and finds the question asked at a time and the first not answered.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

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

    public VideoExercise getVideoExercise() {
        return mExercise;
    }

    public void setVideoExercise(VideoExercise exercise) {
        mExercise = exercise;
    }

    /** Whether a question is asked at that second of the video. */
    public boolean hasQuestionAtTime(long seconds) {
        if (mExercise != null) {
            for (VideoQuestion question : mExercise.getVideoQuestions()) {
                if (question.getQuestionInTime() / 1000 == seconds) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first question not answered yet, or null. */
    public VideoQuestion findFirstUndoQuestion() {
        if (mExercise != null) {
            for (VideoQuestion question : mExercise.getVideoQuestions()) {
                if (!question.isAnswered()) {
                    return question;
                }
            }
        }
        return null;
    }

    @Override
    public void onLoadComplete(VideoExercise exercise) {
        mExercise = exercise;
    }
}
