/*
 * Stand-in for the maker's e-learning problem patterns library (not served): one view of a quiz (or of the sub quiz
 * at the index of a group quiz, -1 for the quiz itself) on its page.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public interface QuizView {

    View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index);
}
