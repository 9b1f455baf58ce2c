/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): an event about the quiz at a
 * position, which its data holds under "problem.core.QUIZ_POSITION".
 */
package com.nd.hy.android.problem.core.event;

import android.os.Bundle;

public class QuizEvent extends FlowEvent {

    public static final String QUIZ_POSITION = "problem.core.QUIZ_POSITION";

    private QuizEvent(String name, Bundle data) {
        super(name, data);
    }

    public static QuizEvent create(String name, int quizPosition) {
        Bundle data = new Bundle();
        data.putInt(QUIZ_POSITION, quizPosition);
        return new QuizEvent(name, data);
    }
}
