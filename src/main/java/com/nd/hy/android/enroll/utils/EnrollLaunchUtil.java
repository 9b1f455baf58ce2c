/*
 * Builds the lazy page delegates for enrolment activities and for fragments, both bound to the
 * channel name eenroll; the caller is the page and the callback receives a Bundle.
 */
package com.nd.hy.android.enroll.utils;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The enrolment pages wait for the enrolment component to be ready before they create themselves.
 */
public class EnrollLaunchUtil {

    /**
     * Shared by both delegates, so activity pages and fragment pages wait on the same channel.
     */
    public static final String KEY_ENROLL_CHANNEL_NAME = "eenroll";

    public static RxPageDelegate getLazyActivityDelegate(Object caller, ICallback<Bundle> callback) {
        return new LazyActivityPageDelegate(caller, callback, KEY_ENROLL_CHANNEL_NAME);
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Object caller, ICallback<Bundle> callback) {
        return new LazyFragmentPageDelegate(caller, callback, KEY_ENROLL_CHANNEL_NAME);
    }
}
