package com.nd.android.weiboui.widget.gif;

/**
 * Tells the GIF cache whether a cached GIF is still shown, so it is not cleared.
 */
public interface GifUsingKeyChecker {

    boolean isKeyInUse(Object key);
}
