/*
 * Holds the settings for the result page: the restart-button flag, the session id, the user's
 * latest answer time and custom data. It is Serializable so it can travel in an intent bundle and
 * in fragment arguments. Instances are made only through Builder, because build creates a new
 * config and apply copies all four builder fields into it.
 */
package com.nd.ele.android.exp.period.vp.result;

import java.io.Serializable;

public class PeriodResultConfig implements Serializable {

    /**
     * Defaults to false when the builder setter is never called.
     */
    private boolean mIsShowRestartBtn;
    private String mSessionId;
    /**
     * Boxed Long, so it stays null when the builder never sets it.
     */
    private Long mUserLatestAnswerTime;
    private String mCustomData;

    public String getCustomData() {
        return mCustomData;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public Long getUserLatestAnswerTime() {
        return mUserLatestAnswerTime;
    }

    public boolean isShowRestartBtn() {
        return mIsShowRestartBtn;
    }



    /**
     * Each setter returns the builder for chaining. Calling build twice gives two separate configs
     * with the same values.
     */
    public static class Builder {
        private boolean mIsShowRestartBtn;
        private String mSessionId;
        private Long mUserLatestAnswerTime;
        private String mCustomData;

        public Builder() {
        }

        public Builder setShowRestartBtn(boolean showRestartBtn) {
            mIsShowRestartBtn = showRestartBtn;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
            mUserLatestAnswerTime = userLatestAnswerTime;
            return this;
        }

        public Builder setCustomData(String customData) {
            mCustomData = customData;
            return this;
        }

        /**
         * A nested class may write the outer class's private fields, which is how build fills a
         * config that has no setters.
         */
        private void apply(PeriodResultConfig config) {
            config.mIsShowRestartBtn = mIsShowRestartBtn;
            config.mSessionId = mSessionId;
            config.mUserLatestAnswerTime = mUserLatestAnswerTime;
            config.mCustomData = mCustomData;
        }

        public PeriodResultConfig build() {
            PeriodResultConfig config = new PeriodResultConfig();
            apply(config);
            return config;
        }
    }

}
