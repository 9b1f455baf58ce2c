/*
 * Stand-in for the maker's video player library (not served by any registry): what hears of a player's video list being loaded.
 */
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

public interface OnContentLoadingListener {
    void onContentLoadingStart();

    void onContentLoadingComplete(List<Video> videos);

    void onContentLoadingFailed(Exception exception);
}
