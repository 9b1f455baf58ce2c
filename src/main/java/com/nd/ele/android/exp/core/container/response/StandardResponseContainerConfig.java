/*
 * Serializable settings for the response container, passed through intent extras and then fragment
 * arguments. It holds the session id, a result page address opened after a successful submit,
 * whether back submits, whether the title bar runs a timer, and a submit-success delay. The config
 * exposes getters only; values are set on the nested Builder and copied into a new instance by
 * build.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public final class StandardResponseContainerConfig implements Serializable {

    /**
     * When true and the player has loaded, back in the fragment posts a manual submit instead of
     * an exit.
     */
    private boolean mBackIsSubmit;
    /**
     * Decides whether the fragment posts START_TITLE_BAR_TIMER after the player loads.
     */
    private boolean mIsTitleShowTimer;
    /**
     * Time in milliseconds; it stays 0 when the builder never sets it.
     */
    private long mSubmitSuccessDelayTimeMs;
    /**
     * Base address of the result page. The fragment appends an &latest_answer_time part to it, so
     * it should already carry a query string. When it is null or empty, no page is opened after a
     * submit.
     */
    private String mResultCmp;
    private String mSessionId;

    public StandardResponseContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getResultCmp() {
        return mResultCmp;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public long getSubmitSuccessDelayTimeMs() {
        return mSubmitSuccessDelayTimeMs;
    }

    public boolean isBackIsSubmit() {
        return mBackIsSubmit;
    }

    public boolean isTitleShowTimer() {
        return mIsTitleShowTimer;
    }

    public static class Builder {

        private boolean mBackIsSubmit;
        private boolean mIsTitleShowTimer;
        private long mSubmitSuccessDelayTimeMs;
        private String mResultCmp;
        private String mSessionId;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies every builder field, so options never set keep the Java defaults: false, 0 and
         * null.
         */
        private void applyConfig(StandardResponseContainerConfig containerConfig) {
            containerConfig.mSessionId = this.mSessionId;
            containerConfig.mResultCmp = this.mResultCmp;
            containerConfig.mBackIsSubmit = this.mBackIsSubmit;
            containerConfig.mIsTitleShowTimer = this.mIsTitleShowTimer;
            containerConfig.mSubmitSuccessDelayTimeMs = this.mSubmitSuccessDelayTimeMs;
        }

        /**
         * Each call gives a fresh instance, so setter calls made on the builder afterwards do not
         * change configs that are already built.
         */
        public StandardResponseContainerConfig build() {
            StandardResponseContainerConfig containerConfig = new StandardResponseContainerConfig();
            applyConfig(containerConfig);
            return containerConfig;
        }

        public Builder setBackIsSubmit(boolean backIsSubmit) {
            this.mBackIsSubmit = backIsSubmit;
            return this;
        }

        public Builder setResultCmp(String resultCmp) {
            this.mResultCmp = resultCmp;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }

        public Builder setSubmitSuccessDelayTimeMs(long submitSuccessDelayTimeMs) {
            this.mSubmitSuccessDelayTimeMs = submitSuccessDelayTimeMs;
            return this;
        }

        public Builder setTitleShowTimer(boolean showTimer) {
            this.mIsTitleShowTimer = showTimer;
            return this;
        }
    }
}
