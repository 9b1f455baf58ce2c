package com.nd.ele.android.exp.data.exception;

import com.nd.ele.collection.service.common.ErrorEntry;

/**
 * An error the server answered with a body; the message is the server's own.
 */
public class ServerBizException extends RuntimeException {
    private ErrorEntry mErrorEntry;

    public ServerBizException(ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
