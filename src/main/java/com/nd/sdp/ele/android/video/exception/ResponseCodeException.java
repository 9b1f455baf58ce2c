package com.nd.sdp.ele.android.video.exception;

/**
 * A video check that failed because the server answered with an error status (400 or more).
 */
public class ResponseCodeException extends ErrorLogException {

    public ResponseCodeException() {
        super("the server answered with an error status (400 or more)");
    }
}
