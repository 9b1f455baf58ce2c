/*
 * Stand-in for the maker's e-learning library class com.nd.hy.android.plugin.frame.core.model.PluginEntry: not served by any registry. Only the members that the project calls.
 */
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {
}
