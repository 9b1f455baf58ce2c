/*
 * Stand-in for the maker's e-learning view library (not served): the lazy delegate of
 * an fragment or dialog fragment (see LazyPageDelegate).
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.view.ICallback;

public class LazyFragmentPageDelegate extends LazyPageDelegate {

    public LazyFragmentPageDelegate(Object page, ICallback<Bundle> callback, String componentKey) {
        super(page, callback, componentKey);
    }
}
