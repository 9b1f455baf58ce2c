/*
 * Stand-in for the maker's e-learning video library (not served): what a player engine tells of
 * a playing error.
 */
package com.nd.sdp.ele.android.video.engine.model;

public class ErrorInfo {
    private final String extraInfo;

    public ErrorInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
