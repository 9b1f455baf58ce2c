/*
 * Quiz type that overrides only getTypeKey, returning BRIEF; everything else is inherited from
 * QtiBaseQuizType.
 */
package com.nd.ele.android.exp.core.data.quiztype.subject;

import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;

/**
 * 问答题
 */
public class QtiBriefQuizType extends QtiBaseQuizType {

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BRIEF;
    }
}
