package com.nd.sdp.star.starmodule.dao;

/** Receives the outcome of a star request on the main thread. */
public abstract class StarCallBack<T> {
    public abstract void onSuccess(T result);

    /** A failed request; ignored unless overridden. */
    public void onFail(Exception e) {
    }
}
