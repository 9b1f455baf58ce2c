/*
 * Carries the settings for the periodic exam preparation screen, a periodic exam id and free
 * custom data, in a Serializable object that fits into intent extras. Builder collects the values
 * and build copies them into a fresh config, so later setter calls do not change configs already
 * built. Values that were never set stay null.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * PeriodPrepareConfig
 */
public class PeriodPrepareConfig implements Serializable {

    /**
     *
     * 周期性实验Id
     */
    private String mPeriodExamId;
    /**
     *
     * 用户自定义数据
     */
    private String mCustomData;


    public PeriodPrepareConfig(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getPeriodExamId() {
        return mPeriodExamId;
    }

    public static class Builder {
        private String mPeriodExamId;
        private String mCustomData;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies both fields; any field added to the config must also be copied here, or built
         * configs leave it null.
         */
        private void apply(PeriodPrepareConfig config){
            config.mPeriodExamId = this.mPeriodExamId;
            config.mCustomData = this.mCustomData;
        }

        public PeriodPrepareConfig build(){
            PeriodPrepareConfig periodPrepareConfig = new PeriodPrepareConfig();
            apply(periodPrepareConfig);
            return periodPrepareConfig;
        }

        public Builder setCustomData(String mCustomData) {
            this.mCustomData = mCustomData;
            return this;
        }

        public Builder setPeriodExamId(String periodExamId) {
            this.mPeriodExamId = periodExamId;
            return this;
        }
    }

}
