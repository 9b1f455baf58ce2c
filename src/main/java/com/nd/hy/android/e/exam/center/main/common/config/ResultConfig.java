/*
 * Carries the settings for a result step: exam id, session id, a from-history flag, custom data, a
 * measure response type and note cmp settings. Values enter only through Builder, whose build()
 * creates the object and whose apply copies each field across. Afterwards only getters expose
 * them. It is Serializable so the whole config can travel as one value.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the default one follows the class shape, so changing fields
 * breaks reading instances serialized before the change.
 */
public class ResultConfig implements Serializable {

    private String mExamId;
    private String mSessionId;
    /**
     * Stays false unless setFromHistory(true) is called on the builder.
     */
    private boolean mIsFromHistory;
    private String mCustomData;
    /**
     * Serialized with the object, so a non-null value must be Serializable or writing throws
     * NotSerializableException.
     */
    private MeasureResponseType mMeasureResponseType;
    private String mNoteBizCmp;
    private String mNoteBizParam;

    public ResultConfig() {
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCustomData() {
        return mCustomData;
    }

    public String getExamId() {
        return mExamId;
    }

    public MeasureResponseType getMeasureResponseType() {
        return mMeasureResponseType;
    }

    public String getNoteBizCmp() {
        return mNoteBizCmp;
    }

    public String getNoteBizParam() {
        return mNoteBizParam;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isFromHistory() {
        return mIsFromHistory;
    }

    public static class Builder {
        private String mExamId;
        private String mSessionId;
        private boolean mIsFromHistory;
        private String mCustomData;
        private MeasureResponseType mMeasureResponseType;
        private String mNoteBizCmp;
        private String mNoteBizParam;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies all seven fields by reference, in an order that does not matter. A new field left
         * out here stays null or false in every built config.
         */
        private void apply(ResultConfig config) {
            config.mExamId = mExamId;
            config.mSessionId = mSessionId;
            config.mMeasureResponseType = mMeasureResponseType;
            config.mCustomData = mCustomData;
            config.mIsFromHistory = mIsFromHistory;
            config.mNoteBizCmp = mNoteBizCmp;
            config.mNoteBizParam = mNoteBizParam;
        }

        /**
         * Builds a new instance per call, so later setter calls on the same builder do not alter
         * configs already built.
         */
        public ResultConfig build() {
            ResultConfig config = new ResultConfig();
            apply(config);
            return config;
        }

        public Builder setCustomData(String customData) {
            this.mCustomData = customData;
            return this;
        }

        public Builder setExamId(String examId) {
            this.mExamId = examId;
            return this;
        }

        public Builder setFromHistory(boolean fromHistory) {
            this.mIsFromHistory = fromHistory;
            return this;
        }

        public Builder setMeasureResponseType(MeasureResponseType measureResponseType) {
            this.mMeasureResponseType = measureResponseType;
            return this;
        }

        public Builder setNoteBizCmp(String noteBizCmp) {
            this.mNoteBizCmp = noteBizCmp;
            return this;
        }

        public Builder setNoteBizParam(String noteBizParam) {
            this.mNoteBizParam = noteBizParam;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.mSessionId = sessionId;
            return this;
        }
    }
}
