/* Stand-in for the skin library's loader listener (not served). */
package com.nd.android.skin.listener;

/** Follows the loading of a skin. */
public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
