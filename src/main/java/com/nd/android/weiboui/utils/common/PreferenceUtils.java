/*
 * Reads and writes single values in named SharedPreferences files, where key names the file,
 * opened in private mode, and property names the entry. Each writer opens an editor, puts one
 * value and commits it synchronously, so every put is a separate disk write on the calling thread.
 * Most methods first check for a null context or an empty key, and then return a default or do
 * nothing.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceUtils {

    /**
     * Returns null when the context is null or the key is empty.
     */
    private static SharedPreferences getPreferences(Context context, String key) {
        SharedPreferences pref = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        }
        return pref;
    }

    /**
     * Returns "" both when the property is missing and when the context or key is invalid, so a
     * stored empty string looks the same as no value.
     */
    public static String getString3(Context context, String key, String property) {
        String string = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences pref = getPreferences(context, key);
            string = pref.getString(property, "");
        }
        return string;
    }

    public static void putInt(Context context, String key, String property, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context, key);
            editor.putInt(property, value);
            // commit() blocks until the write finishes; its success flag is not read here.
            editor.commit();
        }
    }

    public static void putLong(Context context, String key, String property, long value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context, key);
            editor.putLong(property, value);
            editor.commit();
        }
    }

    public static void putString(Context context, String key, String property, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context, key);
            editor.putString(property, value);
            editor.commit();
        }
    }

    /**
     * The caller's default is returned when the property is absent.
     */
    public static boolean getBoolean3(Context context, String key, String property, boolean defValue) {
        SharedPreferences pref = getPreferences(context, key);
        return pref.getBoolean(property, defValue);
    }

    public static int getInt2(Context context, String key, String property, int defValue) {
        SharedPreferences pref = getPreferences(context, key);
        return pref.getInt(property, defValue);
    }

    /**
     * Returns 0 when the property is absent or the context or key is invalid, so a stored 0 cannot
     * be told apart from no value.
     */
    public static long getLong2(Context context, String key, String property) {
        long value = 0;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences pref = getPreferences(context, key);
            value = pref.getLong(property, 0);
        }
        return value;
    }

    /**
     * Returns null under the same condition as getPreferences. The writers check that condition
     * first, so the editor is not null where they use it.
     */
    private static SharedPreferences.Editor getEditor(Context context, String key) {
        SharedPreferences.Editor editor = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences pref = getPreferences(context, key);
            editor = pref.edit();
        }
        return editor;
    }

    public static void putBoolean(Context context, String key, String property, boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context, key);
            editor.putBoolean(property, value);
            editor.commit();
        }
    }

    /**
     * Removing an absent property still commits and leaves the file unchanged.
     */
    public static void removeKey(Context context, String key, String property) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context, key);
            editor.remove(property);
            editor.commit();
        }
    }
}
