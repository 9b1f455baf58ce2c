/*
 * Carries what the result screen needs: the answer id, a display name, the latest answer time as a
 * string, and a first-attempt flag. Only the nested Builder assigns its fields. Being Serializable
 * lets it travel in intent extras and fragment arguments.
 */
package com.nd.ele.android.exp.pk.vp.result.answer;

import java.io.Serializable;

public class PkAnswerResultConfig implements Serializable {
    /**
     * 用户最近答题时间
     */
    private String mUserLatestAnswerTime;
    /**
     * PkAnswerId
     */
    private String mPkAnswerId;
    private String mName;
    /**
     * 是否首次答题
     */
    private boolean mIsFirstAnswer;

    /**
     * The presenter turns this string into a Long through formatUserLatestAnswerTimeStr. A null or
     * non-positive result makes it fetch at once instead of after a delay.
     */
    public String getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public String getPkAnswerId() {
        return mPkAnswerId;
    }

    /**
     * Selects the panel the fragment fills: the first-attempt panel when true, the
     * best-versus-current comparison otherwise.
     */
    public boolean isFirstAnswer() {
        return mIsFirstAnswer;
    }

    public String getName() {
        return mName;
    }

    public static class Builder {
        private String mUserLatestAnswerTime;
        private String mPkAnswerId;
        private String mName;
        private boolean mIsFirstAnswer;

        public Builder setUserLatestAnswerTime(String userLatestAnswerTime) {
            this.mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setPkAnswerId(String pkAnswerId) {
            this.mPkAnswerId = pkAnswerId;
            return this;
        }

        public Builder setName(String name) {
            this.mName = name;
            return this;
        }

        public Builder setFirstAnswer(boolean isFirstAnswer) {
            this.mIsFirstAnswer = isFirstAnswer;
            return this;
        }

        /**
         * Copies every builder field, so anything never set stays null or false. build makes a new
         * config on each call, so one builder can yield several separate configs.
         */
        private void apply(PkAnswerResultConfig config) {
            config.mPkAnswerId = this.mPkAnswerId;
            config.mName = this.mName;
            config.mUserLatestAnswerTime = this.mUserLatestAnswerTime;
            config.mIsFirstAnswer = this.mIsFirstAnswer;
        }

        public PkAnswerResultConfig build() {
            PkAnswerResultConfig config = new PkAnswerResultConfig();
            apply(config);
            return config;
        }

    }
}
