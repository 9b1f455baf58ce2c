/* Stand-in for the UC client's error body model (not served). */
package com.nd.sdp.android.uc.client.model;

/** A UC error: its code (such as UC/AUTH_TOKEN_EXPIRED) and message. */
public class Error {
    private final String mCode;
    private final String mMessage;

    public Error(String code, String message) {
        mCode = code == null ? "" : code;
        mMessage = message;
    }

    public String getCode() { return mCode; }

    public String getMessage() { return mMessage; }
}
