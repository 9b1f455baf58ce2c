/*
 * Forwards each success and failure to the wrapped callback, and does nothing when that callback
 * is null.
 */
package com.nd.sdp.star.starmodule.dao;

/** Passes outcomes on to another callback, with failures turned by parseException first. */
public class StarCallBackWrapper<T> extends StarCallBack<T> {
    private final StarCallBack<T> mCallBack;

    public StarCallBackWrapper(StarCallBack<T> callBack) {
        mCallBack = callBack;
    }

    /**
     * A hook for subclasses. The default returns the exception unchanged, so a plain wrapper
     * forwards failures as they came.
     */
    public Exception parseException(Exception e) {
        return e;
    }

    @Override
    public void onSuccess(T result) {
        if (mCallBack != null) {
            mCallBack.onSuccess(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (mCallBack != null) {
            // parseException runs only when a wrapped callback exists.
            mCallBack.onFail(parseException(e));
        }
    }
}
