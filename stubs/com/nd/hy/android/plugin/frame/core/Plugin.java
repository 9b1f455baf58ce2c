/*
 * Stand-in for the maker's plugin frame (not served by any registry): a plugin as another plugin
 * sees it, its view shown or hidden.
 */
package com.nd.hy.android.plugin.frame.core;

public interface Plugin {

    boolean isVisible();

    void hide();
}
