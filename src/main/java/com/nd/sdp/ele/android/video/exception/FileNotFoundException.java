package com.nd.sdp.ele.android.video.exception;

/**
 * A video check that failed because the video could not be read from the server.
 */
public class FileNotFoundException extends ErrorLogException {

    public FileNotFoundException() {
        super("the video could not be read from the server");
    }
}
