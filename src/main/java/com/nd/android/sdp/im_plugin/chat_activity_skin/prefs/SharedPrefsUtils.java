/*
 * Thin wrappers over private-mode SharedPreferences files. An empty or null key turns each call
 * into a no-op: reads return the fallback and writes store nothing.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class SharedPrefsUtils {
    private static SharedPreferences getPrefs(Context ctx, String prefName) {
        return ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String prefName, String key) {
        // A missing string entry yields "" rather than null, so callers cannot tell an absent
        // value from a stored empty one.
        return (!TextUtils.isEmpty(key)) ? getPrefs(context, prefName).getString(key, "") : "";
    }

    public static void putString(Context context, String prefName, String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        if (!TextUtils.isEmpty(key))
            getPrefs(context, prefName).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String prefName, String key, boolean value) {
        if (!TextUtils.isEmpty(key))
            getPrefs(context, prefName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String prefName, String key, boolean defaultValue) {
        return (!TextUtils.isEmpty(key)) ? getPrefs(context, prefName).getBoolean(key, defaultValue) : defaultValue;
    }
}
