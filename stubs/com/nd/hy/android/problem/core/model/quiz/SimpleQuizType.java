/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): a kind of quiz known by its key
 * and name: a user answer is made for it empty, it is done once it has content, and right when its content is the
 * standard answer's.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;

public class SimpleQuizType implements QuizType {

    private final QuizTypeKey mTypeKey;
    private final String mTypeName;

    public SimpleQuizType(QuizTypeKey typeKey, String typeName) {
        mTypeKey = typeKey;
        mTypeName = typeName;
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return mTypeKey;
    }

    @Override
    public String getTypeName() {
        return mTypeName;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        return new Answer(this);
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        return userAnswer.getContentTrimStr() != null && !userAnswer.getContentTrimStr().isEmpty();
    }

    @Override
    public boolean isRight(Answer userAnswer, Answer rightAnswer) {
        return userAnswer != null && rightAnswer != null && userAnswer.getContentTrimStr() != null
                && userAnswer.getContentTrimStr().equals(rightAnswer.getContentTrimStr());
    }
}
