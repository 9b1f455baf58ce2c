/*
 * Reads and writes per-user boolean switches in a shared-preferences store named after the user.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.download;

import android.content.Context;

import com.nd.android.sdp.im_plugin.chat_activity_skin.prefs.SharedPrefsUtils;

/** The user's chat background switches kept on the device (off until set). */
public final class BackgroundPrefs {
    private BackgroundPrefs() {
    }

    public static boolean getBoolean(Context context, String uid, String key) {
        // For uid 1001 the store is BackgroundPrefs_1001, and a key never written reads false.
        return SharedPrefsUtils.getBoolean(context, "BackgroundPrefs_" + uid, key, false);
    }

    public static void setBoolean(Context context, String uid, String key, boolean value) {
        SharedPrefsUtils.putBoolean(context, "BackgroundPrefs_" + uid, key, value);
    }
}
