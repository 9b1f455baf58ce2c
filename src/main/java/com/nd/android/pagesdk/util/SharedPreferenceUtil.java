/*
 * Static helpers that read, write and remove string values in one private SharedPreferences file.
 * Each call opens the file again by its fixed name, so nothing is cached here.
 */
package com.nd.android.pagesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferenceUtil {

    public final static String KEY_HEADER_URL = "header_url";

    private static final String SHARED_FILE_NAME = "pagesdk_shared_file";

    private SharedPreferenceUtil() {

    }

    /**
     * 根据键值，获取配置项
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
        // A missing key returns an empty string, not null.
        return sp.getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // commit writes before it returns, so a getString made right after sees the new value.
        edit.commit();
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        // Also commits at once, so the key is gone before the method returns.
        edit.commit();
    }
}
