/*
 * Stand-in for the maker's e-learning video library (not served): the player engines.
 */
package com.nd.sdp.ele.android.video.engine.model;

public enum EngineType {
    ORIGINAL, VLC, VLC_NEW
}
