/*
 * Carries a server-side failure with an optional integer state, which BasicErrorHandler fills with
 * the HTTP status. Constructors that take no state leave it at 0.
 */
package com.nd.hy.android.elearning.compulsorynew.data.excption;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 基础系统异常
 */
public class SysException extends HermesException {
    /**
     * Status value callers can compare with state to detect a 403 response.
     */
    public static final int FORBIDDEN_CODE = 403;
    public int state = 0;

    public SysException() {
    }

    public SysException(String detailMessage) {
        super(detailMessage);
    }

    public SysException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SysException(Throwable throwable) {
        super(throwable);
    }

    public SysException(String detailMessage, int state) {
        super(detailMessage);
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
