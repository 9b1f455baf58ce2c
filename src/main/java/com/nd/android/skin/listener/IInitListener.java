package com.nd.android.skin.listener;

/**
 * Told when the skin set up at start is loaded, or failed to.
 */
public interface IInitListener {

    void success();

    void fail(String message);
}
