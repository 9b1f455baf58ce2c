/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): the state of one paper: its type
 * (below 16 answering, 16 analysing the wrong quizzes, 17 analysing all, 18 analysing each quiz
 * right after it is answered), its quizzes and the user's answers by quiz index, and the
 * positions shown (in type 16 only the wrong quizzes).
 */
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.io.Serializable;
import java.util.List;

public class ProblemContext implements Serializable {

    public static final int TYPE_RESPONSE = 1;
    public static final int TYPE_REVIEW_RESPONSE = 4;
    public static final int TYPE_ANALYSE_ERROR = 16;
    public static final int TYPE_ANALYSE_ALL = 17;
    public static final int TYPE_ANALYSE_SINGLE = 18;

    private int mProblemType = TYPE_RESPONSE;
    private int mProblemStatus;
    private int mTotalQuizCount;
    private List<Integer> mErrorQuizIndexes;
    private final SerialSparseArray<Quiz> mQuizzes = new SerialSparseArray<>();
    private final SerialSparseArray<Answer> mUserAnswers = new SerialSparseArray<>();

    public int getProblemType() {
        return mProblemType;
    }

    public void setProblemType(int problemType) {
        mProblemType = problemType;
    }

    public int getProblemStatus() {
        return mProblemStatus;
    }

    public void setProblemStatus(int problemStatus) {
        mProblemStatus = problemStatus;
    }

    public boolean isNormalResponseType() {
        return mProblemType == TYPE_RESPONSE;
    }

    public boolean isReviewResponseType() {
        return mProblemType == TYPE_REVIEW_RESPONSE;
    }

    public boolean isSingleAnalyseType() {
        return mProblemType == TYPE_ANALYSE_SINGLE;
    }

    /** Whether the quiz at the position is answered now (not shown with its analysis). */
    public boolean isResponseType(int position) {
        if (mProblemType < TYPE_ANALYSE_ERROR) {
            return true;
        }
        Quiz quiz = getQuiz(position);
        return mProblemType == TYPE_ANALYSE_SINGLE && (quiz == null || !quiz.isShowResult());
    }

    public int getQuizTotalCount() {
        return mTotalQuizCount;
    }

    public void setTotalQuizCount(int totalQuizCount) {
        mTotalQuizCount = totalQuizCount;
    }

    public List<Integer> getErrorQuizIndexes() {
        return mErrorQuizIndexes;
    }

    public void setErrorQuizIndexes(List<Integer> errorQuizIndexes) {
        mErrorQuizIndexes = errorQuizIndexes;
    }

    private boolean showsErrorsOnly() {
        return mProblemType == TYPE_ANALYSE_ERROR && mErrorQuizIndexes != null;
    }

    /** The number of positions shown. */
    public int getCurrentQuizCount() {
        return showsErrorsOnly() ? mErrorQuizIndexes.size() : mTotalQuizCount;
    }

    public int getQuizIndexByPosition(int position) {
        if (showsErrorsOnly()) {
            return position >= 0 && position < mErrorQuizIndexes.size() ? mErrorQuizIndexes.get(position) : -1;
        }
        return position;
    }

    public Quiz getQuiz(int position) {
        return mQuizzes.get(getQuizIndexByPosition(position));
    }

    /** The sub quiz at the index of a group quiz; a quiz that is no group stands for its only sub quiz. */
    public Quiz getQuiz(int position, int subIndex) {
        Quiz quiz = getQuiz(position);
        return quiz == null || !quiz.isGroup() ? quiz : quiz.getSubQuestion(subIndex);
    }

    public void updateQuizByIndex(int index, Quiz quiz) {
        mQuizzes.put(index, quiz);
    }

    public boolean isQuizReady(int position) {
        return getQuiz(position) != null;
    }

    public Answer getUserAnswer(int position) {
        return getUserAnswerByIndex(getQuizIndexByPosition(position));
    }

    /** The answer to the sub quiz at the index (the quiz's own answer for a quiz that is no group). */
    public Answer getUserAnswer(int position, int subIndex) {
        Answer answer = getUserAnswer(position);
        Quiz quiz = getQuiz(position);
        return answer == null || quiz == null || !quiz.isGroup() ? answer : answer.getSubAnswer(subIndex);
    }

    public Answer getUserAnswerByIndex(int index) {
        return mUserAnswers.get(index);
    }

    /** The user's answer at the position, made by the quiz's type when there is none yet. */
    public Answer getUserAnswerIfNullCreate(int position) {
        Answer answer = getUserAnswer(position);
        Quiz quiz = getQuiz(position);
        if (answer == null && quiz != null && quiz.getQuizType() != null) {
            answer = quiz.getQuizType().createUserAnswer(quiz);
            updateAnswerByIndex(getQuizIndexByPosition(position), answer);
        }
        return answer;
    }

    public void updateAnswerByIndex(int index, Answer answer) {
        mUserAnswers.put(index, answer);
    }

    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }

    public int getDoneCount() {
        int done = 0;
        for (int i = 0; i < mUserAnswers.size(); i++) {
            if (mUserAnswers.valueAt(i) != null && mUserAnswers.valueAt(i).isDone()) {
                done++;
            }
        }
        return done;
    }
}
