/*
 * Stores a per-user flag for whether interest tags have been set, in the app's default
 * SharedPreferences.
 */
package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * sp相关工具类封装
 */

public class SharedPreferenceUtil {
    /**
     * Keys are this prefix plus the user id, e.g. "set_interest_tag:42"; a null id becomes
     * "set_interest_tag:null".
     */
    private static final String SET_INTEREST_TAG = "set_interest_tag:";

    private SharedPreferences mPreferences;

    public SharedPreferenceUtil(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 是否设置过兴趣标签
     * @param userId 用户id
     * @return true 设置过 false  没有设置过
     */
    public boolean hasSetInterestTag(String userId) {
        // A user with no stored key reads as false.
        return mPreferences.getBoolean(SET_INTEREST_TAG + userId, false);
    }

    /**
     * 设置兴趣标签标识
     * @param userId 用户id
     * @param isSet 是都设置过兴趣
     */
     public void setInterestTagFlag(String userId, boolean isSet) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(SET_INTEREST_TAG + userId, isSet);
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.apply();
    }
}
