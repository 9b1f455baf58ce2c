package com.nd.sdp.ele.android.video.exception;

/**
 * A video check that failed because the video address is no URL.
 */
public class MalformedURLException extends ErrorLogException {

    public MalformedURLException() {
        super("the video address is no URL");
    }
}
