/*
 * Stand-in for the maker's e-learning problem patterns library (not served): a quiz's standard answer, shown while
 * analysing.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public class QuizExplainView implements QuizView {

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        if (quiz == null || quiz.getStandardAnswer() == null || quiz.getStandardAnswer().getContentStr() == null) {
            return null;
        }
        TextView explain = new TextView(context);
        explain.setText(quiz.getStandardAnswer().getContentStr());
        return explain;
    }
}
