/*
 * Enum singleton that builds the SDKCmp lazily on the first getSDKCmp call and returns that same
 * component afterwards. setSDKCmp swaps it for another instance.
 */
package com.nd.sdp.userinfoview.sdk.di;

import android.support.annotation.VisibleForTesting;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 唯一的dagger Component, 在此获得{@link SDKCmp}实例
 */
public enum Dagger {
    instance;

    private SDKCmp mSDKCmp;

    Dagger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SDKCmp getSDKCmp() {
        if (mSDKCmp == null) {
            mSDKCmp = DaggerSDKCmp.create();
        }
        return mSDKCmp;
    }

    /**
     * @hide
     */
    @VisibleForTesting
    void setSDKCmp(SDKCmp sdk) {
        // Passing null makes the next getSDKCmp build a fresh component.
        mSDKCmp = sdk;
    }
}
