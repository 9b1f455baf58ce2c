/*
 * Stand-in for the maker's video player library (not served by any registry): how a video fills its view.
 */
package com.nd.sdp.ele.android.video.engine.model;

public enum ScaleType {
    FitCenter, FitFill
}
