/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

public class AccountException extends Exception {
    private final Status mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public AccountException(Status status, ExtraErrorInfo info) {
        super(info != null ? info.getMessage() : String.valueOf(status));
        mStatus = status;
        mExtraErrorInfo = info;
    }

    public Status getStatus() { return mStatus; }

    public ExtraErrorInfo getExtraErrorInfo() { return mExtraErrorInfo; }
}
