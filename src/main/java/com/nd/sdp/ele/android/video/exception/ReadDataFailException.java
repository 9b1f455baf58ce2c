package com.nd.sdp.ele.android.video.exception;

/**
 * A video check that failed because the video's first bytes could not be read.
 */
public class ReadDataFailException extends ErrorLogException {

    public ReadDataFailException() {
        super("the video's first bytes could not be read");
    }
}
