/*
 * Stand-in for the maker's plugin frame (not served by any registry): the plugins of an app, found
 * by the id their configuration entry gives.
 */
package com.nd.hy.android.plugin.frame.core;

public class PluginManager {
    private final PluginApplication mApplication;

    PluginManager(PluginApplication application) {
        mApplication = application;
    }

    /** The plugin whose entry has this id, or null. */
    public Plugin getPlugin(String id) {
        for (AbsPlugin plugin : mApplication.getPlugins()) {
            if (id != null && id.equals(plugin.getPluginEntry().getId())) {
                return plugin;
            }
        }
        return null;
    }
}
