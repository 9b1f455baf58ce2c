package nd.sdp.android.im.core.utils;

import android.util.Log;

/**
 * Reports failures of the IM SDK to the app's log.
 */
public final class CustomerLogReportUtils {
    private CustomerLogReportUtils() {
    }

    public static void reportException(Throwable e) {
        Log.w("IMSDK", "reported", e);
    }
}
