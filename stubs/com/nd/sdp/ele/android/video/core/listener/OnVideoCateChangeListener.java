/*
 * Stand-in for the maker's video player library (not served by any registry): what hears of the user choosing another quality or language (category keys of VideoCategoryHelper).
 */
package com.nd.sdp.ele.android.video.core.listener;

public interface OnVideoCateChangeListener {
    void onVideoCateChanged(String oldCate, String newCate);
}
