/*
 * Serializable value object carrying a session id and a submit-success delay in milliseconds. It
 * is passed through Intent extras and fragment arguments. Its fields have no public setters and
 * are written only by Builder. Each build copies the builder's current values into a new instance,
 * so later setter calls on the builder don't change configs already built.
 */
package com.nd.ele.android.exp.eva.vp.memory;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EvaMemoryContainerConfig implements Serializable {

    private String mSessionId;
    /**
     * Passed to the paper player as its submit-success delay; stays 0 if the builder never sets
     * it.
     */
    private long mSubmitSuccessDelayTimeMs;

    public EvaMemoryContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public long getSubmitSuccessDelayTimeMs() {
        return mSubmitSuccessDelayTimeMs;
    }

    public static class Builder {
        private String mSessionId;
        private long mSubmitSuccessDelayTimeMs;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setSubmitSuccessDelayTimeMs(long submitSuccessDelayTimeMs) {
            this.mSubmitSuccessDelayTimeMs = submitSuccessDelayTimeMs;
            return this;
        }

        /**
         * A new config is created on every call, so one builder can produce several independent
         * configs.
         */
        public EvaMemoryContainerConfig build() {
            EvaMemoryContainerConfig responseContainerConfig = new EvaMemoryContainerConfig();
            applyConfig(responseContainerConfig);
            return responseContainerConfig;
        }

        private void applyConfig(EvaMemoryContainerConfig evaMemoryContainerConfig) {
            evaMemoryContainerConfig.mSessionId = mSessionId;
            evaMemoryContainerConfig.mSubmitSuccessDelayTimeMs = mSubmitSuccessDelayTimeMs;
        }
    }
}
