/*
 * Stand-in for the maker's e-learning problem (exam player) library (not served): a user's (or the standard) answer
 * to a quiz: content, result (0 not done, 1 right), score, time spent, marks, and the answers to
 * a group quiz's sub quizzes.
 */
package com.nd.hy.android.problem.core.model.answer;

import com.nd.hy.android.problem.core.model.Expandable;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.commons.util.language.SerialSparseArray;

public class Answer extends Expandable {

    private final QuizType mQuizType;
    private String mContent;
    private int mResult;
    private float mScore;
    private long mCostSecond;
    private boolean mMark;
    private boolean mSubmitted;
    private boolean mSaveLocal;
    private long mChangeTime;
    private final SerialSparseArray<Answer> mSubAnswers = new SerialSparseArray<>();

    public Answer() {
        this(null);
    }

    public Answer(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public String getContentStr() {
        return mContent;
    }

    public String getContentTrimStr() {
        return mContent == null ? null : mContent.trim();
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public float getScore() {
        return mScore;
    }

    public void setScore(float score) {
        mScore = score;
    }

    public long getCostSecond() {
        return mCostSecond;
    }

    public void setCostSecond(long costSecond) {
        mCostSecond = costSecond;
    }

    public boolean isMark() {
        return mMark;
    }

    public void setMark(boolean mark) {
        mMark = mark;
    }

    public boolean isSubmitted() {
        return mSubmitted;
    }

    public void setSubmitted(boolean submitted) {
        mSubmitted = submitted;
    }

    public boolean isSaveLocal() {
        return mSaveLocal;
    }

    public void setSaveLocal(boolean saveLocal) {
        mSaveLocal = saveLocal;
    }

    /** Notes that the content changed: the answer is neither saved nor submitted as it stands. */
    public void updateDataChange() {
        mChangeTime = System.currentTimeMillis();
        mSaveLocal = false;
        mSubmitted = false;
    }

    public long getChangeTime() {
        return mChangeTime;
    }

    /** A group answer is done when each sub answer is; another when its quiz type says so. */
    public boolean isDone() {
        if (mSubAnswers.size() > 0) {
            for (int i = 0; i < mSubAnswers.size(); i++) {
                if (!mSubAnswers.valueAt(i).isDone()) {
                    return false;
                }
            }
            return true;
        }
        return mQuizType != null ? mQuizType.isDone(this) : mContent != null && !mContent.trim().isEmpty();
    }

    public boolean isRight() {
        return mResult == 1;
    }

    public void addSubAnswer(int index, Answer answer) {
        mSubAnswers.put(index, answer);
    }

    public Answer getSubAnswer(int index) {
        return mSubAnswers.get(index);
    }

    public int getSubAnswerCount() {
        return mSubAnswers.size();
    }
}
