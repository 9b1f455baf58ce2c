/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class DaoException extends Exception {
    private final Status mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public DaoException(ResourceException e) {
        super(e.getMessage(), e);
        mStatus = e.getStatus();
        mExtraErrorInfo = e.getExtraErrorInfo();
    }

    public DaoException(int code, String message) {
        super(message);
        mStatus = new Status(code);
        mExtraErrorInfo = null;
    }

    public DaoException(Status status, ExtraErrorInfo info) {
        super(info != null ? info.getMessage() : String.valueOf(status));
        mStatus = status;
        mExtraErrorInfo = info;
    }

    public Status getStatus() { return mStatus; }

    public ExtraErrorInfo getExtraErrorInfo() { return mExtraErrorInfo; }
}
