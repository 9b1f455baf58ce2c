/*
 * Stand-in for the maker's video player library (not served by any registry): what hears of a video list being loaded again.
 */
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

public interface OnVideoReloadListener {
    void onReload(List<Video> videos);
}
