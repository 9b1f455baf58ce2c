package com.nd.sdp.ele.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * A video address that fails its check, with what the server answered (its headers and the start
 * of its body) and the cause, for the error log.
 */
public class ErrorLogException extends Exception {
    private static final int BODY_LIMIT = 1024;

    private String mResponseHeader = "";
    private String mResponseBody = "";

    public ErrorLogException(String message) {
        super(message);
    }

    public ErrorLogException getResponseHeaderValue(HttpURLConnection connection) {
        if (connection != null) {
            StringBuilder header = new StringBuilder();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                header.append(field.getKey()).append(": ").append(field.getValue()).append('\n');
            }
            mResponseHeader = header.toString();
        }
        return this;
    }

    public ErrorLogException getResponseBodyValue(InputStream inputStream) {
        if (inputStream != null) {
            try {
                byte[] buffer = new byte[BODY_LIMIT];
                int read = inputStream.read(buffer);
                mResponseBody = read > 0 ? new String(buffer, 0, read, "UTF-8") : "";
            } catch (IOException e) {
                mResponseBody = "";
            }
        }
        return this;
    }

    public ErrorLogException getException(Exception exception) {
        initCause(exception);
        return this;
    }

    /** The error as the error log reports it: the video, the kind of failure and the server's answer. */
    public UploadErrorMessage getErrorMessage(Context context, Video video) {
        return new UploadErrorMessage().setResourceId(video.getVideoId()).setUrl(video.getVideoUrl())
                .setErrorType(getClass().getSimpleName()).setMessage(getMessage())
                .setResponseHeader(mResponseHeader).setResponseBody(mResponseBody);
    }
}
