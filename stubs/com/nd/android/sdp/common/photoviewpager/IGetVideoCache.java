/* Stand-in for the maker's photo viewer library (not served): how the viewer finds a video's local copy. */
package com.nd.android.sdp.common.photoviewpager;

import android.support.v4.app.FragmentActivity;

public interface IGetVideoCache {
    /** Where the video is (or will be) on this device. */
    String getCacheFilePath();

    /** Fetches the video there if it isn't yet. */
    void startGetCache(FragmentActivity activity);
}
