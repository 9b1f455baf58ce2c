/*
 * Holds an exam id, a progress flag, custom data, a measure response type and note cmp settings,
 * filled only through Builder. A caller chains setters on a Builder, then build() creates a
 * PrepareConfig and apply copies each builder field into it. After that, only getters expose the
 * values. Implementing Serializable lets the whole config be stored or passed as one value.
 */
package com.nd.hy.android.e.exam.center.main.common.config;

import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default one follows the class shape. Adding, removing or
 * retyping a field makes instances serialized before the change unreadable.
 */
public class PrepareConfig implements Serializable {

    private String mExamId;

    /**
     * False unless the builder sets it, since a boolean field defaults to false.
     */
    private boolean mIsReceiverProgress;

    private String mCustomData;

    /**
     * Written with the object when serialized, so a non-null value must itself be Serializable or
     * writing fails with NotSerializableException.
     */
    private MeasureResponseType mMeasureResponseType;

    private String mNoteBizCmp;

    private String mNoteBizParam;

    public PrepareConfig() {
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

    public boolean isReceiverProgress() {
        return mIsReceiverProgress;
    }

    public static class Builder {
        private String mExamId;

        private boolean mIsReceiverProgress;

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
         * Copies every field by reference. A new field must be added here as well as to both
         * classes, or built configs keep its default of null or false.
         */
        private void apply(PrepareConfig config) {
            config.mExamId = mExamId;
            config.mIsReceiverProgress = mIsReceiverProgress;
            config.mCustomData = mCustomData;
            config.mMeasureResponseType = mMeasureResponseType;
            config.mNoteBizCmp = mNoteBizCmp;
            config.mNoteBizParam = mNoteBizParam;
        }

        /**
         * Each call makes a fresh config, so one builder can produce several, and setters called
         * afterwards leave earlier results unchanged.
         */
        public PrepareConfig build() {
            PrepareConfig config = new PrepareConfig();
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

        public Builder setReceiverProgress(boolean receiverProgress) {
            this.mIsReceiverProgress = receiverProgress;
            return this;
        }
    }
}
