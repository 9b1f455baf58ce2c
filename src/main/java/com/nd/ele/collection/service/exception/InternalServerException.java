/*
 * Unchecked exception for internal server errors that carries an ErrorEntry; its message comes
 * from the entry, and callers read the entry's code or the whole entry back.
 */
package com.nd.ele.collection.service.exception;

import android.support.annotation.NonNull;

import com.nd.ele.collection.service.common.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p/>
 * Desction：内部服务器错误异常
 */
public class InternalServerException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errEntry) {
        super(errEntry.getMessage());
        mErrorEntry = errEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns "-1" only when no entry is held; the constructor reads the entry's message first, so
     * a null entry fails before this field is set.
     */
    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
