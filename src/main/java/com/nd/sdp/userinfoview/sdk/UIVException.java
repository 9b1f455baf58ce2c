package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 异常
 *
 */
public class UIVException extends RuntimeException {
    private Throwable mCause;

    public UIVException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UIVException(String detailMessage) {
        super(detailMessage);
    }

    public UIVException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.mCause = throwable;
    }

    public UIVException(Throwable throwable) {
        super(throwable);
        this.mCause = throwable;
    }

    /**
     * Returns the throwable only when built with a constructor that takes one. Every other constructor
     * leaves it null.
     */
    @Override
    public Throwable getCause() {
        return mCause;
    }

}
