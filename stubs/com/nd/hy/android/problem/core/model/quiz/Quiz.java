/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): a quiz: its type, content, standard
 * answer and, for a group quiz, its sub quizzes.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.Expandable;
import com.nd.hy.android.problem.core.model.answer.Answer;

import java.util.ArrayList;
import java.util.List;

public class Quiz extends Expandable {

    private QuizType mQuizType;
    private String mContent;
    private Answer mStandardAnswer;
    private boolean mShowResult;
    private final List<Quiz> mSubQuizzes = new ArrayList<>();

    public Quiz() {
    }

    public Quiz(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public void setQuizType(QuizType quizType) {
        mQuizType = quizType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Answer getStandardAnswer() {
        return mStandardAnswer;
    }

    public void setStandardAnswer(Answer standardAnswer) {
        mStandardAnswer = standardAnswer;
    }

    public boolean isShowResult() {
        return mShowResult;
    }

    public void setShowResult(boolean showResult) {
        mShowResult = showResult;
    }

    public void addSubQuiz(Quiz quiz) {
        mSubQuizzes.add(quiz);
    }

    public boolean isGroup() {
        return !mSubQuizzes.isEmpty();
    }

    public int getSubQuestionCount() {
        return mSubQuizzes.size();
    }

    public Quiz getSubQuestion(int index) {
        return index >= 0 && index < mSubQuizzes.size() ? mSubQuizzes.get(index) : null;
    }
}
