package com.nd.android.skin.listener;

/**
 * Told when another skin is in use.
 */
public interface ISkinUpdate {

    void onThemeUpdate();
}
