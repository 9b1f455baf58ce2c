/*
 * Serializable settings for the analyse container, holding only a session id. The config has no
 * setters; values are set on the nested Builder, and build copies them into a fresh instance.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public final class StandardAnalyseContainerConfig implements Serializable {

    private String mSessionId;
    public StandardAnalyseContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {

        private String mSessionId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Writes the private field of the outer class directly, which a nested class may do.
         */
        private void applyConfig(StandardAnalyseContainerConfig analyseContainerConfig) {
            analyseContainerConfig.mSessionId = this.mSessionId;
        }

        /**
         * Each call returns a new instance, so one builder can produce several configs. An unset
         * session id is copied as null.
         */
        public StandardAnalyseContainerConfig build() {
            StandardAnalyseContainerConfig analyseContainerConfig = new StandardAnalyseContainerConfig();
            applyConfig(analyseContainerConfig);
            return analyseContainerConfig;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }
    }
}
