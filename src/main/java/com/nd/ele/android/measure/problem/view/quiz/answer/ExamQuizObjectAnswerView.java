/*
 * Shows a choice quiz's result as one formatted line with the standard answer and the user's
 * answer, both as stored content strings.
 */
package com.nd.ele.android.measure.problem.view.quiz.answer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * The result of a choice quiz in an analysis: the standard answer and the user's (or that it was not answered).
 */
public class ExamQuizObjectAnswerView implements QuizView {

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int index) {
        Quiz quiz = problemContext.getQuiz(quizPosition, index);
        if (quiz == null) {
            // A missing quiz gives no view.
            return null;
        }
        Answer standard = quiz.getStandardAnswer();
        Answer user = problemContext.getUserAnswer(quizPosition, index);
        String userContent = user == null ? null : user.getContentStr();
        TextView result = new TextView(context);
        result.setText(context.getString(R.string.hyee_object_answer,
                standard == null || standard.getContentStr() == null ? "" : standard.getContentStr(),
                userContent == null ? context.getString(R.string.hyee_user_answer_undone) : userContent));
        return result;
    }
}
