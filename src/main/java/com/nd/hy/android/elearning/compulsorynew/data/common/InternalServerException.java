/*
 * Unchecked exception that carries the parsed error body beside the message and cause, so a
 * handler can read the body's code through getErrorEntry.
 */
package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.nd.hy.android.elearning.compulsorynew.data.excption.ErrorEntry;

/**
 * A server error (500) whose body names its code and message.
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry mErrorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
