/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.restful;

/** An HTTP status code, or one of the client's own codes (1000 and up) for failures without a response. */
public class Status {
    public static final Status CLIENT_ERROR_BAD_REQUEST = new Status(400);
    public static final Status CLIENT_ERROR_UNAUTHORIZED = new Status(401);
    public static final Status CLIENT_ERROR_FORBIDDEN = new Status(403);
    public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404);
    public static final Status CLIENT_ERROR_UNPROCESSABLE_ENTITY = new Status(422);
    public static final Status SERVER_ERROR_INTERNAL = new Status(500);
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1000);
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1001);
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1002);
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1003);

    private final int mCode;

    public Status(int code) { mCode = code; }

    public int getCode() { return mCode; }

    public String getDescription() { return toString(); }

    public boolean isSuccess() { return mCode >= 200 && mCode < 300; }

    public boolean isClientError() { return mCode >= 400 && mCode < 500; }

    public boolean isServerError() { return isServerError(mCode); }

    public boolean isConnectorError() { return isConnectorError(mCode); }

    public static boolean isServerError(int code) { return code >= 500 && code < 600; }

    public static boolean isConnectorError(int code) { return code >= 1000; }

    @Override public boolean equals(Object o) { return o instanceof Status && ((Status) o).mCode == mCode; }

    @Override public int hashCode() { return mCode; }

    @Override public String toString() { return "Status " + mCode; }
}
