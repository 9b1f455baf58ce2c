/*
 * Network failure in the search tag module: an unchecked EleSearchTagException whose constructors
 * forward the message and cause unchanged.
 */
package com.nd.hy.android.search.tag.exception;

/**
 * 网络错误
 */
public class NetworkException extends EleSearchTagException {

    public NetworkException() {
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
