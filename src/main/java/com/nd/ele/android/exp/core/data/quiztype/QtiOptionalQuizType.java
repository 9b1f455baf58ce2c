/*
 * Quiz type whose getTypeKey returns INDETERMINATE; all other behaviour comes from
 * QtiBaseQuizType.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 不定项选择题
 */
public class QtiOptionalQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.INDETERMINATE;
    }
}
