/*
 * Stand-in for the maker's plugin frame (not served by any registry): the screen mode a plugin app
 * is shown in.
 */
package com.nd.hy.android.plugin.frame.core.model;

public enum Mode {
    Normal, Full
}
