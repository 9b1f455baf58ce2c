package com.nd.sdp.ele.android.video.exception;

/**
 * A video check that failed because the server took too long to connect or answer.
 */
public class ConnectTimeoutException extends ErrorLogException {

    public ConnectTimeoutException() {
        super("the server took too long to connect or answer");
    }
}
