/*
 * Keeps the component id set when the component starts and looks up the service host under that
 * id, so setComponentId has to run before getHost; CompulsoryInitHelper.initProtect does this.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;

/**
 * Reads the compulsory learning component's service settings.
 */
public class AppFactoryConfWrapper {

    private static final String HOST_NAMESPACE = "eforcelearn2";

    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    /**
     * Null until setComponentId runs, and the lookup in getHost then uses null as the component
     * id.
     */
    private String mComponentId;

    public static AppFactoryConfWrapper getInstance() {
        return INSTANCE;
    }

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    /** The service's host of the component's settings ("eforcelearn2_host"). */
    public String getHost() {
        return EleConfigPropertyUtils.getServerHost(mComponentId, HOST_NAMESPACE, EleConfigPropertyUtils.SERVICE_CONFIG_HOST);
    }
}
