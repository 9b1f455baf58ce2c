/*
 * Serializable holder for the session id that the analysis screen needs, passed through Intent
 * extras and fragment arguments. A config is filled only through Builder, which copies its own
 * session id into a new config when build is called.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 分析试题容器配置
 */

public class PeriodAnalyseContainerConfig implements Serializable {

    private String mSessionId;

    public PeriodAnalyseContainerConfig() {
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
         * The nested Builder may write the private field directly; build makes a new config on
         * each call, so setSessionId on the Builder afterwards does not change configs already
         * built.
         */
        private void applyConfig(PeriodAnalyseContainerConfig config) {
            config.mSessionId = mSessionId;
        }

        public PeriodAnalyseContainerConfig build() {
            PeriodAnalyseContainerConfig config = new PeriodAnalyseContainerConfig();
            applyConfig(config);
            return config;
        }

        /**
         * No validation happens here, so a null session id is carried through unchanged.
         */
        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }
    }
}
