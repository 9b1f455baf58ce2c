package com.nd.ele.android.measure.problem.view.quiz.answer;

import com.nd.ele.android.measure.problem.R;

/**
 * The result of an exam's fill-in or short-answer quiz in an analysis: the standard answer and the user's.
 */
public class ExamQuizSubjectAnswerView extends BaseQuizSubjectAnswerView {

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_view_quiz_subject_answer;
    }
}
