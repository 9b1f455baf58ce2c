/*
 * Carries the exam id and the pass mode from launch to the history screen. It is Serializable so
 * it can travel in a Bundle. Only the nested Builder writes the fields, so later setter calls on a
 * Builder do not change a config that was already built.
 */
package com.nd.ele.android.exp.period.vp.history;

import java.io.Serializable;

/**
 * < PeriodHistoryActivity页面参数保存实体
 */
public class PeriodHistoryConfig implements Serializable {

    private String mExamId; // 试卷标识
    /**
     * The list rows read this. Values 1 and 2 show accuracy and any other value shows a score.
     * Value 2 also leaves the pass/fail colour unset.
     */
    private int mPassModel;// 评判模式


    public String getExamId() {
        return mExamId;
    }

    public int getPassModel() {
        return mPassModel;
    }


    public static class Builder {
        private String mExamId; // 试卷标识
        private int mPassModel;// 评判模式

        public Builder() {

        }

        /**
         * Copies the values field by field into a fresh instance.
         */
        private void apply(PeriodHistoryConfig config) {
            config.mExamId = mExamId;
            config.mPassModel = mPassModel;
        }

        public PeriodHistoryConfig build() {
            PeriodHistoryConfig config = new PeriodHistoryConfig();
            this.apply(config);
            return config;
        }

        public Builder setExamId(String examId) {
            mExamId = examId;
            return this;
        }

        public Builder setPassModel(int passModel) {
            mPassModel = passModel;
            return this;
        }
    }
}
