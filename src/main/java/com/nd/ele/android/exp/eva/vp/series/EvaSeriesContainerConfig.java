/*
 * Serializable settings for a series answering container: the session id and the delay after a
 * successful submit. Instances are made through Builder, which copies its current fields into a
 * new config on each build, so one builder can produce several configs.
 */
package com.nd.ele.android.exp.eva.vp.series;

import java.io.Serializable;

/**
 * 答题页面容器所初始化数据
 */

public class EvaSeriesContainerConfig implements Serializable {

    /**
     * sessionId
     */
    private String mSessionId;

    /**
     * 提交后，收到提交成功的延时
     */
    private long mSubmitSuccessDelayTimeMs;

    public EvaSeriesContainerConfig() {
    }

    public String getSessionId() {
        return mSessionId;
    }

    public long getSubmitSuccessDelayTimeMs() {
        return mSubmitSuccessDelayTimeMs;
    }

    /**
     * builder
     */
    public static class Builder {
        private String mSessionId;

        private long mSubmitSuccessDelayTimeMs;

        public Builder() {
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        /**
         * Value in milliseconds; if never set it stays 0.
         */
        public Builder setSubmitSuccessDelayTimeMs(long delayTimeMs) {
            mSubmitSuccessDelayTimeMs = delayTimeMs;
            return this;
        }

        private void applyConfig(EvaSeriesContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mSubmitSuccessDelayTimeMs = mSubmitSuccessDelayTimeMs;
        }

        /**
         * Each call returns a fresh config holding the builder's values at that moment.
         */
        public EvaSeriesContainerConfig build() {
            EvaSeriesContainerConfig config = new EvaSeriesContainerConfig();
            applyConfig(config);
            return config;
        }

    }


}
