/*
 * Stand-in for the maker's video player library (not served by any registry): what loads the list
 * of videos (one a quality and language) a player plays.
 */
package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;

public abstract class ContentProvider {
    public abstract void load(OnContentLoadingListener listener);
}
