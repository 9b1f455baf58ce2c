/*
 * Stand-in for the maker's e-learning "hermes" frame library (not served): runs a page's set-up
 * callback with its saved state and ends the page's Rx work when the page is destroyed. This
 * plain delegate runs the callback at once; LazyActivityPageDelegate and LazyFragmentPageDelegate
 * wait for their component first.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPageDelegate {

    protected final Object mPage;
    protected final ICallback<Bundle> mCallback;
    private final PublishSubject<Boolean> mDestroyed = PublishSubject.create();
    private boolean mIsDestroyed;

    public RxPageDelegate(Object page, ICallback<Bundle> callback) {
        mPage = page;
        mCallback = callback;
    }

    /** Called by the page when it is created; hands the saved state to the callback. */
    public void onCreate(Bundle savedInstanceState) {
        mCallback.call(savedInstanceState);
    }

    public void onDestroy() {
        mIsDestroyed = true;
        mDestroyed.onNext(true);
    }

    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    /** Ends an observable's work when the page is destroyed. */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(mDestroyed);
            }
        };
    }
}
