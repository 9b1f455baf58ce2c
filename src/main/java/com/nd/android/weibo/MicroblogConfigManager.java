/*
 * Holds the app-supplied configuration in a single enum instance. Setting it also binds its URL as
 * the ClientResource global argument MicroBlogUrl. The getters delegate to the configuration, or
 * give 0 and null while none is set.
 */
package com.nd.android.weibo;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * Holds the app's microblog configuration for the service layer.
 */
public enum MicroblogConfigManager {
    INSTANCE;

    private IMicroblogConfigInterface mMicroblogConfig;

    public void setMicroblogConfig(IMicroblogConfigInterface microblogConfig) {
        mMicroblogConfig = microblogConfig;
        // A null configuration or a null URL skips the binding; the held configuration is still
        // replaced.
        if (microblogConfig != null && microblogConfig.getMicroblogUrl() != null) {
            // The DAOs' URLs start with ${MicroBlogUrl}.
            ClientResource.bindGlobalArgument("MicroBlogUrl", microblogConfig.getMicroblogUrl());
        }
    }

    public long getCurrentUid() {
        return mMicroblogConfig == null ? 0 : mMicroblogConfig.getCurrentUid();
    }

    public String getMicroblogUrl() {
        return mMicroblogConfig == null ? null : mMicroblogConfig.getMicroblogUrl();
    }
}
