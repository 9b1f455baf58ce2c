/*
 * Stand-in for the maker's plugin frame (not served by any registry): one plugin of an app's plugin
 * configuration, its class and the layout its view is made of.
 */
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
    private final String mClassName;
    private final String mLayout;
    private final boolean mVisible;
    private final String mContainer;
    private String mId;

    public PluginEntry(String className, String layout, boolean visible, String container) {
        mClassName = className;
        mLayout = layout;
        mVisible = visible;
        mContainer = container;
    }

    public String getClassName() {
        return mClassName;
    }

    /** The layout's resource name, or null for a plugin without a view. */
    public String getLayout() {
        return mLayout;
    }

    /** Whether the plugin's view shows when the app starts. */
    public boolean isVisible() {
        return mVisible;
    }

    /** The name of the app's container the view goes in, or null for its main one. */
    public String getContainer() {
        return mContainer;
    }

    /** The plugin's id in its configuration ("@+id/..."), or null. */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }
}
