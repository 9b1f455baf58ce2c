/*
 * Base quiz type for the problem framework: a new user answer is an Answer bound to this type, an
 * answer counts as done when its result is nonzero, and correctness depends only on the right
 * answer's result being 1.
 */
package com.nd.ele.android.exp.core.data.quiztype;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

/**
 * 题型基类
 */
public abstract class QtiBaseQuizType implements QuizType{
    public QtiBaseQuizType() {
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        return new Answer(this);
    }

    @Override
    public boolean isDone(Answer userAnswer) {
        // Only a result of exactly 0 means not done, so any other value, negative included, counts
        // as done.
        return userAnswer.getResult() != 0;
    }

    /**
     * 对用户答案的控制逻辑判定
     *
     * @param userAnswer 用户作答后的答案
     * @param rightAnswer
     * @return rightAnswer 的结果是否为正确
     */
    @Override
    public boolean isRight(Answer userAnswer, Answer rightAnswer) {
        // The user answer is never read here, so the outcome is fixed by whatever result
        // rightAnswer already carries.
        return rightAnswer.getResult() == 1;
    }
}
