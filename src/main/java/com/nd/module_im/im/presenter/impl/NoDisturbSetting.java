package com.nd.module_im.im.presenter.impl;

/**
 * Whether a conversation's messages come without notifying the user.
 */
public class NoDisturbSetting {
    private final boolean mNoDisturb;

    public NoDisturbSetting(boolean noDisturb) {
        mNoDisturb = noDisturb;
    }

    public boolean isNoDisturb() {
        return mNoDisturb;
    }
}
