/*
 * Stand-in for the maker's e-learning video library (not served): the player engines.
 */
package com.nd.sdp.ele.android.video.engine.model;

public enum EngineType {
    ORIGINAL, VLC, VLC_NEW,
    /** The device's own media player, as the video filter names it. */
    Native,
    IjkPlayer
}
