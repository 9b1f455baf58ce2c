/* Stand-in for ILoaderListener of the maker's SDK (not served): only the members the app calls. */
package com.nd.android.skin.listener;

/** Told how loading a skin package goes. */
public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
