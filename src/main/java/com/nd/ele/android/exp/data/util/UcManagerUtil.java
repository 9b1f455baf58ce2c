package com.nd.ele.android.exp.data.util;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user's id, as the local answer store and the pages key their rows by it.
 */
public final class UcManagerUtil {

    private UcManagerUtil() {
    }

    public static long getUserIdLong() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static String getUserId() {
        return String.valueOf(getUserIdLong());
    }
}
