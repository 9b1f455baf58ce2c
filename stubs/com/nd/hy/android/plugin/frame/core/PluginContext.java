/*
 * Stand-in for the maker's plugin frame (not served by any registry): what a plugin knows of the
 * app it belongs to.
 */
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

public class PluginContext {
    private final PluginApplication mApplication;

    public PluginContext(PluginApplication application) {
        mApplication = application;
    }

    /** The plugin app itself. */
    public PluginApplication get() {
        return mApplication;
    }

    public Context getContext() {
        return mApplication.getContext();
    }

    /** Finds the app's plugins by their configuration id. */
    public PluginManager getPluginManager() {
        return new PluginManager(mApplication);
    }
}
