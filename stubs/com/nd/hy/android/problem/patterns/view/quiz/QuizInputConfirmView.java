/*
 * Stand-in for the maker's e-learning problem patterns library (not served): the button that confirms the answer of
 * a quiz played with its analysis: the quiz's result shows ("problem.ON_SHOW_QUIZ_RESULT") and it is done
 * ("problem.core.ON_QUIZ_DONE").
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;

public class QuizInputConfirmView implements QuizView {

    @Override
    public View onCreateView(final Context context, final ProblemContext problemContext, ProblemDataConfig dataConfig,
                             final int quizPosition, int index) {
        final Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Quiz quiz = problemContext.getQuiz(quizPosition);
                if (quiz != null) {
                    quiz.setShowResult(true);
                }
                confirm.setEnabled(false);
                if (context instanceof NotifyListener) {
                    ((NotifyListener) context).postEvent("problem.core.ON_QUIZ_DONE", quizPosition);
                    ((NotifyListener) context).postEvent("problem.ON_SHOW_QUIZ_RESULT", quizPosition);
                }
            }
        });
        return confirm;
    }
}
