/*
 * Builds a centered text view holding a fixed tip string that is the same for every quiz; none of
 * the quiz arguments are read.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * The tip that more of the quiz lies below the screen.
 */
public class ExamQuizMoreTipView implements QuizView {

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setText(R.string.hyee_quiz_more_tip);
        return tip;
    }
}
