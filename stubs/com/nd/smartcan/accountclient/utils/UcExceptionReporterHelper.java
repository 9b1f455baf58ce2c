/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.utils;

import com.nd.smartcan.commons.util.logger.Logger;

public class UcExceptionReporterHelper {
    public static void reportException(String traceId, Exception e) {
        Logger.w("UcException", "trace " + traceId + ": " + e.getMessage());
    }
}
