package com.nd.sdp.ele.android.video.exception;

/**
 * A video check that failed because the video's host is not known.
 */
public class UnknownHostException extends ErrorLogException {

    public UnknownHostException() {
        super("the video's host is not known");
    }
}
