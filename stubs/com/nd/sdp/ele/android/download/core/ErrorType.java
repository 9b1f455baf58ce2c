/*
 * Stand-in for the maker's download library (not served by any registry): why a download task failed.
 */
package com.nd.sdp.ele.android.download.core;

public enum ErrorType {
    REPOSITORY("The resource cannot be found"),
    NETWORK("The resource cannot be downloaded"),
    STORAGE("The resource cannot be saved");

    private final String mMessage;

    ErrorType(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
