/*
 * Keeps one lazily created UserInfoViewCmp in an enum singleton, built with default modules on
 * first request.
 */
package com.nd.sdp.userinfoview.single.di;

import android.support.annotation.VisibleForTesting;

import com.nd.sdp.imapp.fix.Hack;

public enum UserInfoViewDagger {
    instance;

    private UserInfoViewCmp mUserInfoViewCmp;

    UserInfoViewDagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A component is created only when none is stored, so one installed by setUserInfoViewCmp is
     * returned instead.
     */
    public UserInfoViewCmp getUserInfoViewCmp() {
        if (mUserInfoViewCmp == null) {
            mUserInfoViewCmp = DaggerUserInfoViewCmp.create();
        }
        return mUserInfoViewCmp;
    }

    /**
     * 该方法仅供测试使用.
     *
     * @param userInfoViewCmp
     */
    @VisibleForTesting
    void setUserInfoViewCmp(UserInfoViewCmp userInfoViewCmp) {
        mUserInfoViewCmp = userInfoViewCmp;
    }
}
