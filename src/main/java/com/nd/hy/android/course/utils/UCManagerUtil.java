package com.nd.hy.android.course.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user, as the e-course reads it.
 */
public class UCManagerUtil {

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    /** The numeric user id as text, or "" when nobody is signed in. */
    public static String getUserId() {
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()) : "";
    }

    /** The signed-in user's nick name, or "" when nobody is signed in. */
    public static String getNickName() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getNickName();
    }

    /** The address of the signed-in user's avatar, or "" when nobody is signed in. */
    public static String getUserAvatar() {
        return isUserLogin() ? com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserAvatar() : "";
    }
}
