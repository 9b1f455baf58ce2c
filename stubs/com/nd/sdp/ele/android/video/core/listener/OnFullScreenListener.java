/*
 * Stand-in for the maker's video player library (not served by any registry): what hears before the player enters or leaves full screen.
 */
package com.nd.sdp.ele.android.video.core.listener;

public interface OnFullScreenListener {
    void onBeforeFullScreen(boolean isFullScreen);
}
