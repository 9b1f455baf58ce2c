/*
 * Enum singleton that holds the process-wide UserInfoGroupCmp. The component is built eagerly when
 * the enum is first used, and tests can swap it through setUserInfoGroupCmp.
 */
package com.nd.sdp.userinfoview.group.di;

import android.support.annotation.VisibleForTesting;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 依赖注入入口
 */

public enum UserInfoGroupDagger {

    instance;

    private UserInfoGroupCmp mUserInfoGroupCmp = DaggerUserInfoGroupCmp.create();

    UserInfoGroupDagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserInfoGroupCmp getUserInfoGroupCmp() {
        return mUserInfoGroupCmp;
    }

    @VisibleForTesting
    void setUserInfoGroupCmp(UserInfoGroupCmp userInfoGroupCmp) {
        mUserInfoGroupCmp = userInfoGroupCmp;
    }
}
