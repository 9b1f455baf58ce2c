/*
 * Reads and writes values in the single preference file "weibo_sf" through PreferenceUtils, and
 * can scope a key to the signed-in user. Every method that takes isUserKey first passes its key
 * through buildUserKey. A value written with isUserKey true can therefore only be read back with
 * the same flag, and only while the same uid is current.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.common.PreferenceUtils;
import com.nd.weibo.WeiboEnvironment;

/**
 * 微博模块默认参数获取类
 */
public class WeiboPrefs {
    /**
     * Reads under the raw key with no uid suffix, so it sees the same entry as getUserInt with
     * isUserKey false.
     */
    public static int getInt(Context context, String key, int defValue) {
        return PreferenceUtils.getInt2(context, "weibo_sf", key, defValue);
    }

    /*
     * 键名中可以带当前用户uid
     */
    public static int getUserInt(Context context, String keySave, boolean isUserKey, int defValue) {
        keySave = buildUserKey(keySave, isUserKey);
        return PreferenceUtils.getInt2(context, "weibo_sf", keySave, defValue);
    }

    /*
     * 键名中可以带当前用户uid
     */
    public static String getUserString(Context context, String keySave, boolean isUserKey) {
        keySave = buildUserKey(keySave, isUserKey);
        return PreferenceUtils.getString3(context, "weibo_sf", keySave);
    }

    /**
     * Appends the current uid straight onto the key with no separator, so "draft" for uid 123
     * becomes "draft123". With isUserKey false the key is returned unchanged.
     */
    private static String buildUserKey(String keySave, boolean isUserKey) {
        if (isUserKey) {
            return keySave + WeiboEnvironment.getCurrentUid();
        } else {
            return keySave;
        }
    }

    public static void setUserLong(Context context, String keySave, boolean isUserKey, long value) {
        keySave = buildUserKey(keySave, isUserKey);
        PreferenceUtils.putLong(context, "weibo_sf", keySave, value);
    }

    public static void setUserString(Context context, String keySave, boolean isUserKey, String value) {
        keySave = buildUserKey(keySave, isUserKey);
        PreferenceUtils.putString(context, "weibo_sf", keySave, value);
    }

    /*
     * 键名中可以带当前用户uid
     */
    public static void setUserBoolean(Context context, String keySave, boolean isUserKey, boolean value) {
        keySave = buildUserKey(keySave, isUserKey);
        PreferenceUtils.putBoolean(context, "weibo_sf", keySave, value);
    }

    /*
     * 键名中可以带当前用户uid
     */
    public static long getUserLong(Context context, String keySave, boolean isUserKey) {
        keySave = buildUserKey(keySave, isUserKey);
        return PreferenceUtils.getLong2(context, "weibo_sf", keySave);
    }

    /**
     * Writes under the raw key, the same entry that setUserInt with isUserKey false writes.
     */
    public static void setInt(Context context, String keySave, int value) {
        PreferenceUtils.putInt(context, "weibo_sf", keySave, value);
    }

    public static void setUserInt(Context context, String keySave, boolean isUserKey, int value) {
        keySave = buildUserKey(keySave, isUserKey);
        PreferenceUtils.putInt(context, "weibo_sf", keySave, value);
    }

    /**
     * Reads rather than writes: it returns the boolean read from the store under the built key,
     * passing defValue along as the default.
     */
    public static boolean putUserBoolean(Context context, String keySave, boolean isUserKey, boolean defValue) {
        keySave = buildUserKey(keySave, isUserKey);
        return PreferenceUtils.getBoolean3(context, "weibo_sf", keySave, defValue);
    }

    /**
     * Removes only the entry under the built key, so isUserKey must match the flag used when the
     * value was written.
     */
    public static void removeUserKey(Context context, String keySave, boolean isUserKey) {
        keySave = buildUserKey(keySave, isUserKey);
        PreferenceUtils.removeKey(context, "weibo_sf", keySave);
    }


}
