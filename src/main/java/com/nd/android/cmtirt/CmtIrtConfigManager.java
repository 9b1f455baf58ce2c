package com.nd.android.cmtirt;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * Holds the app's configuration of the comment and interaction service.
 */
public enum CmtIrtConfigManager {
    INSTANCE;

    private ICmtIrtConfigInterface mCmtIrtConfig;

    public void setCmtIrtConfig(ICmtIrtConfigInterface cmtIrtConfig) {
        mCmtIrtConfig = cmtIrtConfig;
        if (cmtIrtConfig != null && cmtIrtConfig.getCmtIrtUrl() != null) {
            // The DAOs' URLs start with ${CmtIrtUrl}.
            ClientResource.bindGlobalArgument("CmtIrtUrl", cmtIrtConfig.getCmtIrtUrl());
        }
    }

    public long getCurrentUid() {
        return mCmtIrtConfig == null ? 0 : mCmtIrtConfig.getCurrentUid();
    }

    public String getCmtIrtUrl() {
        return mCmtIrtConfig == null ? null : mCmtIrtConfig.getCmtIrtUrl();
    }
}
