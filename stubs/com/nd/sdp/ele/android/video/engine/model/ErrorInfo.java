/*
 * Stand-in for the maker's e-learning video library (not served): what a player engine tells of
 * a playing error.
 */
package com.nd.sdp.ele.android.video.engine.model;

public class ErrorInfo {
    private PlayErrorType errorType;
    private String errorDesc;
    private String extraInfo;

    public PlayErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(PlayErrorType errorType) {
        this.errorType = errorType;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
