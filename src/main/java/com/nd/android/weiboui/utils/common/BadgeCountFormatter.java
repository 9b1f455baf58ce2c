package com.nd.android.weiboui.utils.common;

import android.content.Context;

/**
 * The text of a badge: the count, or "99+" above 99.
 */
public final class BadgeCountFormatter {

    private static final int MAX_SHOWN = 99;

    private BadgeCountFormatter() {
    }

    public static String format(Context context, int count) {
        return count > MAX_SHOWN ? MAX_SHOWN + "+" : String.valueOf(count);
    }
}
