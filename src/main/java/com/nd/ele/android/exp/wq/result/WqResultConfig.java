/*
 * Holds the parameters the result dialog needs (paper, exam, session, latest answer time, display
 * mode and response type) as a Serializable value so it can travel in fragment arguments. Its
 * fields get values only through the nested Builder, whose setters record values and return the
 * builder for chaining, while build copies them into a fresh config.
 */
package com.nd.ele.android.exp.wq.result;

import java.io.Serializable;

public class WqResultConfig implements Serializable {
    /**
     * Values for mResponseType: the dialog treats WRONG_REDO (0) as redo mode and any other value,
     * SIMILAR included, as similar-question mode.
     */
    public static final int SIMILAR  = 1;
    public static final int WRONG_REDO  = 0;
    /**
     * 试卷id
     */
    private String mPaperId;
    /**
     * 用户最后答题时间
     */
    private String mUserLatestAnswerTime;
    /**
     * 考试用考试场次id
     */
    private String mUserExamSessionId;
    /**
     * 考试id
     */
    private String mExamId;
    private boolean isFullScreen;

    /**
     * A config built without setResponseType keeps the int default 0, which equals WRONG_REDO.
     */
    private int mResponseType;

    public WqResultConfig() {
    }

    public String getExamId() {
        return mExamId;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public static class Builder {
        private String mExamId;
        private String mPaperId;
        private String mUserLatestAnswerTime;
        private String mUserExamSessionId;
        private boolean isFullScreen;
        private int mResponseType;

        public Builder() {
        }

        /**
         * Assigning the outer class's private fields directly works because Builder is nested, and
         * after build the getters are the only public access to them.
         */
        private void applyConfig(WqResultConfig config) {
            config.mExamId = mExamId;
            config.mUserExamSessionId = mUserExamSessionId;
            config.mUserLatestAnswerTime = mUserLatestAnswerTime;
            config.mPaperId = mPaperId;
            config.isFullScreen = isFullScreen;
            config.mResponseType = mResponseType;
        }

        /**
         * Each call makes a new config, so configs built earlier are not changed by later setter
         * calls on the same builder.
         */
        public WqResultConfig build() {
            WqResultConfig config = new WqResultConfig();
            applyConfig(config);
            return config;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            isFullScreen = fullScreen;
            return this;
        }

        public Builder setPaperId(String paperId) {
            mPaperId = paperId;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mResponseType = responseType;
            return this;
        }

        public Builder setUserExamSessionId(String userExamSessionId) {
            mUserExamSessionId = userExamSessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }
    }
}
