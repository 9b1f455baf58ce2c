/*
 * Stand-in for the maker's e-learning library class com.nd.sdp.ele.android.video.VideoPlugin: not served by any registry. Only the members that the project calls.
 */
package com.nd.sdp.ele.android.video;

public class VideoPlugin {
}
