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
    }

    public UIVException(Throwable throwable) {
        super(throwable);
        this.mCause = throwable;
    }

    /**
     * Returns the throwable only when built with UIVException(Throwable). Every other constructor
     * leaves it null.
     */
    @Override
    public Throwable getCause() {
        return mCause;
    }

}
