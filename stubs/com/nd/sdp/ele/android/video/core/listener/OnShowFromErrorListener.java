/*
 * Stand-in for the maker's video player library (not served by any registry): what hears of the player leaving its error screen.
 */
package com.nd.sdp.ele.android.video.core.listener;

public interface OnShowFromErrorListener {
    void onShowFromError();
}
