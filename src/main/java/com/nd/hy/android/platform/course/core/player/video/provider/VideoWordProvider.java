/*
 * Turns a VideoWord's relations into one VideoExercise for the video exercise library. Each
 * relation becomes a VideoQuestion carrying its question ids, its show time and its answered flag,
 * and the finished exercise is handed to the listener before load returns.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * The exercises asked while a video plays: one question point a relation of the video's exercises.
 */
public class VideoWordProvider extends VideoExerciseProvider {
    private final VideoWord mVideoWord;

    public VideoWordProvider(VideoWord videoWord) {
        mVideoWord = videoWord;
    }

    @Override
    public void load(OnVideoExerciseLoadListener listener) {
        VideoExercise exercise = new VideoExercise();
        // A null relation list still produces an empty exercise, and the listener is still called.
        if (mVideoWord.getRelations() != null) {
            for (VideoWordRelation relation : mVideoWord.getRelations()) {
                VideoQuestion question = new VideoQuestion();
                // A relation with null question ids still adds a question, with no ids but with
                // its time and answered flag.
                if (relation.getQuestionIds() != null) {
                    for (String questionId : relation.getQuestionIds()) {
                        question.addQuestionId(questionId);
                    }
                }
                question.setQuestionInTime((int) relation.getDuration());
                question.setIsAnswered(relation.isAnswered());
                exercise.addVideoQuestions(question);
            }
        }
        listener.onLoadComplete(exercise);
    }
}
