package com.nd.android.weiboui.fragment.microblogList;

import android.content.Intent;

/**
 * Reads extras of the intent a page was opened with.
 */
public final class IntentExtraUtils {

    private IntentExtraUtils() {
    }

    /**
     * The string extra, or the default when the intent or the extra is missing.
     */
    public static String getString(Intent intent, String key, String defaultValue) {
        String value = intent == null ? null : intent.getStringExtra(key);
        return value == null ? defaultValue : value;
    }
}
