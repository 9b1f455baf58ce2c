/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {
    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(Status status) { this(status, null, null); }

    public ResourceException(Status status, ExtraErrorInfo info) { this(status, info, null); }

    public ResourceException(Status status, ExtraErrorInfo info, Throwable cause) {
        super(info != null && info.getMessage().length() > 0 ? info.getMessage() : String.valueOf(status), cause);
        mStatus = status;
        mExtraErrorInfo = info;
    }

    public Status getStatus() { return mStatus; }

    public ExtraErrorInfo getExtraErrorInfo() { return mExtraErrorInfo; }

    public void setExtraErrorInfo(ExtraErrorInfo info) { mExtraErrorInfo = info; }
}
