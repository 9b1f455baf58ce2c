package com.nd.hy.android.elearning.mystudy.util.policy.base;

import android.app.Activity;

/**
 * One entry of the my-study page into another component: its page address, or a call that opens it.
 */
public abstract class MethodProtocol {

    /** The address of the component page, or null when the entry opens it through a call. */
    public abstract String getCmpUri();

    public void doAPICall(String... args) {
    }

    public void doAPICallWithActivity(Activity activity, String... args) {
    }
}
