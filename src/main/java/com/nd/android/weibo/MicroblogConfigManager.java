package com.nd.android.weibo;

/**
 * Holds the app's microblog configuration for the service layer.
 */
public enum MicroblogConfigManager {
    INSTANCE;

    private IMicroblogConfigInterface mMicroblogConfig;

    public void setMicroblogConfig(IMicroblogConfigInterface microblogConfig) {
        mMicroblogConfig = microblogConfig;
    }

    public long getCurrentUid() {
        return mMicroblogConfig == null ? 0 : mMicroblogConfig.getCurrentUid();
    }

    public String getMicroblogUrl() {
        return mMicroblogConfig == null ? null : mMicroblogConfig.getMicroblogUrl();
    }
}
