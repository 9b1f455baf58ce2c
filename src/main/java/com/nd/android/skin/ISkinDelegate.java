package com.nd.android.skin;

/**
 * A page whose own theme the skin sets.
 */
public interface ISkinDelegate {

    void setSysTheme(int resId);
}
