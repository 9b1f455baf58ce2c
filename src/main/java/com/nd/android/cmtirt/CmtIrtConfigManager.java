package com.nd.android.cmtirt;

/**
 * Holds the app's configuration of the comment and interaction service.
 */
public enum CmtIrtConfigManager {
    INSTANCE;

    private ICmtIrtConfigInterface mCmtIrtConfig;

    public void setCmtIrtConfig(ICmtIrtConfigInterface cmtIrtConfig) {
        mCmtIrtConfig = cmtIrtConfig;
    }

    public long getCurrentUid() {
        return mCmtIrtConfig == null ? 0 : mCmtIrtConfig.getCurrentUid();
    }

    public String getCmtIrtUrl() {
        return mCmtIrtConfig == null ? null : mCmtIrtConfig.getCmtIrtUrl();
    }
}
