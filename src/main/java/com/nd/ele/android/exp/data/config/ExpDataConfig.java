/*
 * Holds the base URLs of the exam data layer's services and exposes one process-wide instance of
 * them. Builder is the only code here that fills the URLs: its setters record each one, and
 * build() copies all twelve into a fresh config, which has no setters of its own. Callers pass the
 * result to setInstance, and consumers read it through getInstance, which returns null until an
 * instance is set. Any URL never given to the builder stays null, so consumers must set every URL
 * they read.
 */
package com.nd.ele.android.exp.data.config;

import com.nd.hy.android.commons.util.Ln;

/**
 * 数据层的api配置
 * <br/><b>Note</b> 只涉及到url
 *
 */
public class ExpDataConfig {

    private String mPkUrl;
    private String mPkGatewayUrl;
    private String mPeriodUrl;
    private String mPeriodGatewayUrl;
    private String mOnlineExamUrl;
    private String mExamUrl;
    private String mResourceUrl;
    private String mAnswerUrl;
    private String mMarkUrl;
    private String mWqApiUrl;
    private String mWqGatewayUrl;
    private String mQuestionBankApiUrl;

    /**
     * Written only by setInstance; remains null until that call.
     */
    private static ExpDataConfig sInstance;

    public String getQuestionBankApiUrl() {
        return mQuestionBankApiUrl;
    }

    public String getWqGatewayUrl() {
        return mWqGatewayUrl;
    }

    public String getWqApiUrl() {
        return mWqApiUrl;
    }

    public String getPkUrl() {
        return mPkUrl;
    }

    public String getPkGatewayUrl() {
        return mPkGatewayUrl;
    }

    public String getPeriodUrl() {
        return mPeriodUrl;
    }

    public String getPeriodGatewayUrl() {
        return mPeriodGatewayUrl;
    }

    public String getOnlineExamUrl() {
        return mOnlineExamUrl;
    }

    public String getExamUrl() {
        return mExamUrl;
    }

    public String getResourceUrl() {
        return mResourceUrl;
    }

    public String getAnswerUrl() {
        return mAnswerUrl;
    }

    public String getMarkUrl() {
        return mMarkUrl;
    }

    /**
     * Leaves every URL null; Builder.build() calls it and then fills the fields directly.
     */
    public ExpDataConfig() {
    }

    public static ExpDataConfig getInstance() {
        return sInstance;
    }

    /**
     * A null argument is logged as an error and the previous instance is kept, so the shared
     * config can be replaced but never cleared.
     */
    public static void setInstance(ExpDataConfig instance) {
        if (null != instance) {
            sInstance = instance;
        } else {
            Ln.e("ExamPlatform instance is null. it must not null");
        }
    }

    @Override
    public String toString() {
        // Lists all twelve URLs, which shows at a glance which endpoints were left null.
        return "ExpDataConfig{" +
                "mPkUrl='" + mPkUrl + '\'' +
                ", mPkGatewayUrl='" + mPkGatewayUrl + '\'' +
                ", mPeriodUrl='" + mPeriodUrl + '\'' +
                ", mPeriodGatewayUrl='" + mPeriodGatewayUrl + '\'' +
                ", mOnlineExamUrl='" + mOnlineExamUrl + '\'' +
                ", mExamUrl='" + mExamUrl + '\'' +
                ", mResourceUrl='" + mResourceUrl + '\'' +
                ", mAnswerUrl='" + mAnswerUrl + '\'' +
                ", mMarkUrl='" + mMarkUrl + '\'' +
                ", mWqApiUrl='" + mWqApiUrl + '\'' +
                ", mWqGatewayUrl='" + mWqGatewayUrl + '\'' +
                ", mQuestionBankApiUrl='" + mQuestionBankApiUrl + '\'' +
                '}';
    }

    /**
     * Mirrors the twelve config fields. Setters return this for chaining, and one builder can
     * build several configs because build() copies values without resetting them.
     */
    public static class Builder {

        private String mPkUrl;
        private String mPkGatewayUrl;
        private String mPeriodUrl;
        private String mPeriodGatewayUrl;
        private String mOnlineExamUrl;
        private String mExamUrl;
        private String mResourceUrl;
        private String mAnswerUrl;
        private String mMarkUrl;
        private String mWqApiUrl;
        private String mWqGatewayUrl;
        private String mQuestionBankApiUrl;

        public Builder setQuestionBankApiUrl(String questionBankApiUrl) {
            mQuestionBankApiUrl = questionBankApiUrl;
            return this;
        }

        public Builder setWqGatewayUrl(String wqGatewayUrl) {
            mWqGatewayUrl = wqGatewayUrl;
            return this;
        }

        public Builder setWqApiUrl(String wqApiUrl) {
            mWqApiUrl = wqApiUrl;
            return this;
        }

        public Builder setPkUrl(String pkUrl) {
            mPkUrl = pkUrl;
            return this;
        }

        public Builder setPkGatewayUrl(String pkGatewayUrl) {
            mPkGatewayUrl = pkGatewayUrl;
            return this;
        }

        public Builder setPeriodUrl(String periodUrl) {
            mPeriodUrl = periodUrl;
            return this;
        }

        public Builder setPeriodGatewayUrl(String periodGatewayUrl) {
            mPeriodGatewayUrl = periodGatewayUrl;
            return this;
        }

        public Builder setOnlineExamUrl(String onlineExamUrl) {
            mOnlineExamUrl = onlineExamUrl;
            return this;
        }

        public Builder setExamUrl(String examUrl) {
            mExamUrl = examUrl;
            return this;
        }

        public Builder setResourceUrl(String resourceUrl) {
            mResourceUrl = resourceUrl;
            return this;
        }

        public Builder setAnswerUrl(String answerUrl) {
            mAnswerUrl = answerUrl;
            return this;
        }

        public Builder setMarkUrl(String markUrl) {
            mMarkUrl = markUrl;
            return this;
        }

        /**
         * Each call yields a new, independent config; setter calls made afterwards do not change
         * configs already built.
         */
        public ExpDataConfig build() {
            ExpDataConfig config = new ExpDataConfig();
            apply(config);
            return config;
        }

        /**
         * Copies the values field by field, so a new URL needs a field in both classes, a setter,
         * a getter, a line here and a line in toString.
         */
        private void apply(ExpDataConfig config) {
            config.mPkUrl = mPkUrl;
            config.mPkGatewayUrl = mPkGatewayUrl;
            config.mPeriodUrl = mPeriodUrl;
            config.mPeriodGatewayUrl = mPeriodGatewayUrl;
            config.mOnlineExamUrl = mOnlineExamUrl;
            config.mExamUrl = mExamUrl;
            config.mResourceUrl = mResourceUrl;
            config.mAnswerUrl = mAnswerUrl;
            config.mMarkUrl = mMarkUrl;
            config.mWqApiUrl = mWqApiUrl;
            config.mWqGatewayUrl = mWqGatewayUrl;
            config.mQuestionBankApiUrl = mQuestionBankApiUrl;
        }
    }
}
