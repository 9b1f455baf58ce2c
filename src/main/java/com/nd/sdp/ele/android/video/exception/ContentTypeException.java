package com.nd.sdp.ele.android.video.exception;

/**
 * A video check that failed because the server answered something that is no video, audio, stream or m3u8 list.
 */
public class ContentTypeException extends ErrorLogException {

    public ContentTypeException() {
        super("the server answered something that is no video, audio, stream or m3u8 list");
    }
}
