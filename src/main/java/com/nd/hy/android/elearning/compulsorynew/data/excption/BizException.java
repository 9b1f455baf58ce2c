package com.nd.hy.android.elearning.compulsorynew.data.excption;

import retrofit.RetrofitError;

/**
 * A request that failed for the user: no connection, an unreadable reply, or another business error.
 */
public class BizException extends RuntimeException {

    private RetrofitError.Kind mErrorKind;

    public BizException(String message) {
        super(message);
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        super(message);
        mErrorKind = errorKind;
    }

    public RetrofitError.Kind getErrorKind() {
        return mErrorKind;
    }
}
