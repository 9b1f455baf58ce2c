/*
 * Stand-in for the maker's e-learning problem patterns library (not served): how a paper plays: the director of its
 * flow, its problem type, the page's theme, and its playing options (group quizzes shown whole, time of each quiz
 * recorded, a single choice moving on by itself, paging disabled).
 */
package com.nd.hy.android.problem.patterns.config;

import com.nd.hy.android.problem.core.theatre.director.DramaDirector;

import java.io.Serializable;

public class ProblemDataConfig implements Serializable {

    private Class<? extends DramaDirector> mDramaDirectorClass;
    private int mProblemType;
    private int mCurrentThemeId;
    private boolean mGroupQuizShowType;
    private boolean mRecordSingleQuizCost;
    private boolean mSingleChoiceAutoNext;
    private boolean mDisablePager;

    public Class<? extends DramaDirector> getDramaDirectorClass() {
        return mDramaDirectorClass;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public int getCurrentThemeId() {
        return mCurrentThemeId;
    }

    public boolean isSingleChoiceAutoNext() {
        return mSingleChoiceAutoNext;
    }

    public boolean isDisablePager() {
        return mDisablePager;
    }

    public static class Builder {

        private final ProblemDataConfig mConfig = new ProblemDataConfig();

        public Builder setDramaDirectorClass(Class<? extends DramaDirector> dramaDirectorClass) {
            mConfig.mDramaDirectorClass = dramaDirectorClass;
            return this;
        }

        public Builder setProblemType(int problemType) {
            mConfig.mProblemType = problemType;
            return this;
        }

        public Builder setCurrentThemeId(int currentThemeId) {
            mConfig.mCurrentThemeId = currentThemeId;
            return this;
        }

        public Builder setGroupQuizShowType(boolean groupQuizShowType) {
            mConfig.mGroupQuizShowType = groupQuizShowType;
            return this;
        }

        public Builder setRecordSingleQuizCost(boolean recordSingleQuizCost) {
            mConfig.mRecordSingleQuizCost = recordSingleQuizCost;
            return this;
        }

        public Builder setSingleChoiceAutoNext(boolean singleChoiceAutoNext) {
            mConfig.mSingleChoiceAutoNext = singleChoiceAutoNext;
            return this;
        }

        public Builder setDisablePager(boolean disablePager) {
            mConfig.mDisablePager = disablePager;
            return this;
        }

        public ProblemDataConfig build() {
            return mConfig;
        }
    }
}
