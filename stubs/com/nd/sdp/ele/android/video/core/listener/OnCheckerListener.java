/*
 * Stand-in for the maker's video player library (not served by any registry): what hears of the player checking which videos can be had.
 */
package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

public interface OnCheckerListener {
    void onCheckStart(List<Video> videos);

    void onChecking(Video video);

    void onCheckEnd(List<Video> available);
}
