/*
 * Stand-in for the maker's e-learning view library (not served): the lazy delegate of
 * an activity (see LazyPageDelegate).
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;

public class LazyActivityPageDelegate extends LazyPageDelegate {

    public LazyActivityPageDelegate(Object page, ICallback<Bundle> callback, String componentKey) {
        super(page, callback, componentKey);
    }
}
