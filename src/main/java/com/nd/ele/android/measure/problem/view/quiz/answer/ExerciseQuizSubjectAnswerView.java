package com.nd.ele.android.measure.problem.view.quiz.answer;

import com.nd.ele.android.measure.problem.R;

/**
 * The result of an exercise's fill-in or short-answer quiz: the standard answer and the user's.
 */
public class ExerciseQuizSubjectAnswerView extends BaseQuizSubjectAnswerView {

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_subject_answer;
    }
}
