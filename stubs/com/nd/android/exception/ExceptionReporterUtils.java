/* Stand-in for ExceptionReporterUtils of the maker's exception reporter (not served): only the members the app calls. */
package com.nd.android.exception;

public class ExceptionReporterUtils {
    /** Requests slower than this many milliseconds are reported; setting "sdp.request.limit". */
    public static long getRequestLimit() {
        return Long.getLong("sdp.request.limit", 10000L);
    }
}
