/*
 * Serializable value that carries the PK session settings into a Bundle: record id, rival id,
 * challenge flag, rival name and first-answer flag. The outer class has getters only. Its fields
 * are written solely by Builder.applyConfig, so callers fill a Builder with chained setters and
 * call build to get a config.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * PK答题容器配置信息
 */
public class PkContainerConfig implements Serializable {

    /**
     * PK记录标识
     */
    private String mPkId;
    /**
     * 对手标识
     */
    private long mRivalId;
    /**
     * 是否PK挑战
     */
    private boolean mIsPkChallenge;
    /**
     * pk对手
     */
    private String mName;
    /**
     * 是否是先答题
     */
    private boolean mIsFirstAnswer;

    public PkContainerConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return mName;
    }

    //**********************************************************************************************************************
    //Public
    //**********************************************************************************************************************
    public String getPkId() {
        return mPkId;
    }

    public long getRivalId() {
        return mRivalId;
    }

    public boolean isPkChallenge() {
        return mIsPkChallenge;
    }

    public boolean isFirstAnswer() {
        return mIsFirstAnswer;
    }

    //**********************************************************************************************************************
    //Inner Class\interface
    //**********************************************************************************************************************
    public static class Builder {

        /**
         * These fields mirror the outer ones. Any setter never called leaves its default in the
         * built config: null for the strings, 0 for the rival id, false for the flags.
         */
        private String mPkId;
        private long mRivalId;
        private boolean mIsPkChallenge;
        private String mName;
        private boolean mIsFirstAnswer;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies every field one by one. A field added to PkContainerConfig stays at its default
         * unless it is also copied here.
         */
        private void applyConfig(PkContainerConfig pkContainerConfig) {
            pkContainerConfig.mPkId = this.mPkId;
            pkContainerConfig.mRivalId = this.mRivalId;
            pkContainerConfig.mIsPkChallenge = this.mIsPkChallenge;
            pkContainerConfig.mName = this.mName;
            pkContainerConfig.mIsFirstAnswer = this.mIsFirstAnswer;
        }

        /**
         * Each call makes a new config from the builder's current values. Calling a setter after
         * build does not change configs that were already built, and one builder can produce
         * several configs.
         */
        public PkContainerConfig build() {
            PkContainerConfig config = new PkContainerConfig();

            applyConfig(config);
            return config;
        }

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public Builder setFirstAnswer(boolean firstAnswer) {
            mIsFirstAnswer = firstAnswer;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setPkChallenge(boolean pkChallenge) {
            mIsPkChallenge = pkChallenge;
            return this;
        }

        public Builder setPkId(String pkId) {
            mPkId = pkId;
            return this;
        }

        public Builder setRivalId(long rivalId) {
            mRivalId = rivalId;
            return this;
        }
    }
}
