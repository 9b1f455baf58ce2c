/*
 * Serializable value object carrying the session id and response type into the activity's intent
 * and the fragment's arguments. It is filled only through its nested Builder, because the outer
 * class exposes getters but no setters.
 */
package com.nd.ele.android.exp.wq.response;

import java.io.Serializable;

/**
 * 做答容器配置信息类
 */
public class WqResponseContainerConfig implements Serializable {

    private String mSessionId;
    private int mResponseType;

    public WqResponseContainerConfig() {
    }

    public int getResponseType() {
        return mResponseType;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {

        private String mSessionId;
        private int mResponseType;

        public Builder() {
        }

        private void applyConfig(WqResponseContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mResponseType = mResponseType;
        }

        /**
         * Each call returns a new config copied from the builder's current values, so one builder
         * can produce several configs. Fields never set stay null and 0.
         */
        public WqResponseContainerConfig build() {
            WqResponseContainerConfig config = new WqResponseContainerConfig();
            applyConfig(config);
            return config;
        }

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mResponseType = responseType;
            return this;
        }
    }
}
