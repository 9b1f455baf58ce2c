/*
 * Reads account data from the UCManager singleton. It gets a user's avatar address, checks whether
 * a current user exists, and returns that user's id as text.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

/**
 * UCManager工具
 */
public class UCManagerUtil {

    public UCManagerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取用户头像链接地址
     *
     * @param  uid  用户id
     * @param userType 用户类型
     *
     * @return  String
     */
    public static String getAvatarWithUid(long uid, int userType) {
        return UCManager.getInstance().getAvatarWithUid(uid, null, userType);
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() == null ? false : true;
    }

    public static String getUserId(){
        // Returns an empty string when no user is logged in. The current user is looked up twice,
        // once in isUserLogin and once here.
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()) : "";
    }
}
