/*
 * Unchecked exception that carries an ErrorEntry returned by the server. The entry's message
 * becomes the exception message, and its code is exposed through getCode.
 */
package com.nd.hy.android.search.tag.exception;

import android.support.annotation.NonNull;

import com.nd.hy.android.search.tag.service.api.ErrorEntry;

/**
 * 服务端返回的预定义错误码异常
 */
public class InternalServerException extends RuntimeException {

    /**
     * 错误码实体
     */
    private ErrorEntry mErrorEntry;

    public InternalServerException(@NonNull ErrorEntry error) {
        // error is dereferenced before it is stored, so a null argument throws
        // NullPointerException here.
        super(error.getMessage());
        mErrorEntry = error;
    }

    /**
     * 获取错误码
     */
    public String getCode() {
        // Returns "-1" when no entry is held; otherwise returns the entry's code as it is.
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }

}
