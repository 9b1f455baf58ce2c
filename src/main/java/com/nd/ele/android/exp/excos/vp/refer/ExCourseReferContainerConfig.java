/*
 * A serializable value object that carries the session id from the launcher to the container, so
 * it can travel inside an intent Bundle. The Builder collects the id and copies it into a fresh
 * config on build, since the config has no setter.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import java.io.Serializable;

public class ExCourseReferContainerConfig implements Serializable {

    private String mSessionId;

    public ExCourseReferContainerConfig() {

    }

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {

        private String mSessionId;

        public ExCourseReferContainerConfig.Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public ExCourseReferContainerConfig build() {

            ExCourseReferContainerConfig config = new ExCourseReferContainerConfig();
            applyConfig(config);
            return config;
        }

        private void applyConfig(ExCourseReferContainerConfig config) {
            config.mSessionId = mSessionId;
        }
    }
}
