package com.nd.sdp.star.starmodule.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/** A failed star request, with the message to show, the HTTP status and the server's error body. */
public class StarCmdException extends Exception {
    private final Status mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public StarCmdException(String message, Status status, ExtraErrorInfo extraErrorInfo) {
        this(message, status, extraErrorInfo, null);
    }

    public StarCmdException(String message, Status status, ExtraErrorInfo extraErrorInfo, Throwable cause) {
        super(message, cause);
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public Status getStatus() { return mStatus; }

    public ExtraErrorInfo getExtraErrorInfo() { return mExtraErrorInfo; }
}
