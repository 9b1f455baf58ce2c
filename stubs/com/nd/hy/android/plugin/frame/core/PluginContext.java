/*
 * Stand-in for the maker's e-learning library class com.nd.hy.android.plugin.frame.core.PluginContext: not served by any registry. Only the members that the project calls.
 */
package com.nd.hy.android.plugin.frame.core;

public class PluginContext {
}
