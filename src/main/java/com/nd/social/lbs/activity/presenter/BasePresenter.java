/*
 * Holds one view of type T between onAttach and onDetach; getView returns null outside that
 * window, so callers check before use.
 */
package com.nd.social.lbs.activity.presenter;

import android.support.annotation.CallSuper;

public class BasePresenter<T> {
    private T mView;

    public final T getView() {
        return mView;
    }

    public final boolean isViewAttached() {
        return mView != null;
    }

    @CallSuper
    public void onAttach(final T view) {
        this.mView = view;
    }

    @CallSuper
    public void onDetach() {
        mView = null;
    }
}
