/*
 * Serializable holder for the session id that travels from the activity's intent to the fragment
 * and presenter. The Builder collects the value and copies it into a new instance on build.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import java.io.Serializable;

/**
 * 容器 Config
 */
public class ExCourseAnalyseContainerConfig implements Serializable {
    private String mSessionId;

    public ExCourseAnalyseContainerConfig() {
    }

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {
        private String mSessionId;

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        /**
         * Each build returns a new config, so setter calls made afterwards do not change configs
         * already built.
         */
        public ExCourseAnalyseContainerConfig build() {
            ExCourseAnalyseContainerConfig config = new ExCourseAnalyseContainerConfig();
            applyConfig(config);
            return config;
        }

        private void applyConfig(ExCourseAnalyseContainerConfig config) {
            config.mSessionId = this.mSessionId;
        }
    }
}
