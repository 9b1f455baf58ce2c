/*
 * Stand-in for the maker's plugin frame (not served by any registry): the running plugin apps by
 * their app id.
 */
package com.nd.hy.android.plugin.frame.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginServices {
    private static final PluginServices INSTANCE = new PluginServices();
    private final Map<String, PluginApplication> mApplications = new ConcurrentHashMap<String, PluginApplication>();

    public static PluginServices getInstance() {
        return INSTANCE;
    }

    public PluginApplication getPluginApplication(String appId) {
        return mApplications.get(appId);
    }

    void register(PluginApplication application) {
        mApplications.put(application.getAppId(), application);
    }

    void unregister(PluginApplication application) {
        mApplications.remove(application.getAppId());
    }
}
