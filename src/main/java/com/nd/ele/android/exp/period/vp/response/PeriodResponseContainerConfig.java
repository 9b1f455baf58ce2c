/*
 * Carries the settings for one answering session: the session id, the response type (normal start
 * or resume), and the prepare or resume data. Its fields can only be set through Builder, which
 * copies its values into a new instance in build. The config is Serializable so the activity can
 * pass it in a Bundle, and writing it relies on the nested prepare objects being serializable too.
 */
package com.nd.ele.android.exp.period.vp.response;

import com.nd.ele.android.exp.data.model.period.PeriodicContinuePrepare;
import com.nd.ele.android.exp.data.model.period.PeriodicPrepare;

import java.io.Serializable;

/**
 * 试卷播放器作答容器Config
 */

public class PeriodResponseContainerConfig implements Serializable{

    /**
     * The response type for a fresh start, and also the value of any type that was never set,
     * because 0 is the int default.
     */
    public static final int NORMAL_RESPONSE = 0;

    /**
     * The response type for resuming earlier answers. The drama director then restores the saved
     * answers and the answer mark info.
     */
    public static final int CONTINUE_RESPONSE = 1;

    private String          mSessionId;

    private PeriodicPrepare mPeriodicPrepare;

    /**
     * Compared against NORMAL_RESPONSE and CONTINUE_RESPONSE. Values other than those two are kept
     * as given.
     */
    private int mResponseType;

    private PeriodicContinuePrepare mPeriodicContinuePrepare;

    public PeriodicPrepare getPeriodicPrepare() {
        return mPeriodicPrepare;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public PeriodicContinuePrepare getPeriodicContinuePrepare() {
        return mPeriodicContinuePrepare;
    }

    public int getResponseType() {
        return mResponseType;
    }

    public boolean isContinueResponse() {
        return mResponseType == CONTINUE_RESPONSE;
    }

    /**
     * 构造器
     */
    public static class Builder {

        private String mSessionId;

        private PeriodicPrepare mPeriodicPrepare;

        private PeriodicContinuePrepare mPeriodicContinuePrepare;

        /**
         * If setResponseType is never called this stays 0, so the built config is a normal
         * response.
         */
        private int mResponseType;

        /**
         * 设置考试的的唯一标识
         *
         * @param sessionId 考试的的唯一标识
         * @return {@link Builder}
         */
        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setPeriodicPrepare(PeriodicPrepare periodicPrepare) {
            mPeriodicPrepare = periodicPrepare;
            return this;
        }

        public Builder setPeriodicContinuePrepare(PeriodicContinuePrepare periodicContinuePrepare) {
            mPeriodicContinuePrepare = periodicContinuePrepare;
            return this;
        }

        public Builder setResponseType(int responseType) {
            mResponseType = responseType;
            return this;
        }
        /**
         * Copies every builder field into the target. Fields the caller never set are copied as
         * null or 0.
         */
        private void applyConfig(PeriodResponseContainerConfig periodResponseContainerConfig){
            periodResponseContainerConfig.mSessionId = mSessionId;
            periodResponseContainerConfig.mPeriodicPrepare = mPeriodicPrepare;
            periodResponseContainerConfig.mPeriodicContinuePrepare = mPeriodicContinuePrepare;
            periodResponseContainerConfig.mResponseType = mResponseType;
        }

        /**
         * Each call returns a new config, so later changes to the builder do not reach configs
         * that were already built.
         */
        public PeriodResponseContainerConfig build(){
            PeriodResponseContainerConfig periodResponseContainerConfig = new PeriodResponseContainerConfig();
            applyConfig(periodResponseContainerConfig);
            return periodResponseContainerConfig;
        }

    }

}
