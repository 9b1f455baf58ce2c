/*
 * Wraps an ErrorEntry in an unchecked exception whose message is the entry's message, and keeps
 * the entry so callers can read its code or the whole entry.
 */
package com.nd.ele.android.note.exception;

import android.support.annotation.NonNull;

import com.nd.ele.collection.service.common.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义异常
 */
public class InternalServerException extends RuntimeException{
    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry errorEntry) {
        // The entry is dereferenced here, so passing null throws a NullPointerException before any
        // field is set.
        super(errorEntry.getMessage());
        mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        // Returns "-1" when no entry is held.
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }

}
