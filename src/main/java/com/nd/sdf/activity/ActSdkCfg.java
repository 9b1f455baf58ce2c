package com.nd.sdf.activity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The activity SDK's settings: the activity service's base URL, from the "activity_url" service
 * property of the com.nd.social.activity component, ending in "/" so that resources append to it.
 */
public final class ActSdkCfg {

    private static final String COMPONENT_ID = "com.nd.social.activity";
    private static final ActSdkCfg INSTANCE = new ActSdkCfg();

    private String mBaseUrl;

    private ActSdkCfg() {
    }

    public static ActSdkCfg getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        if (mBaseUrl == null) {
            IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
            setBaseUrl(bean == null ? "" : bean.getProperty("activity_url", ""));
        }
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
