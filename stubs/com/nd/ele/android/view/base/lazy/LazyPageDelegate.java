/*
 * Stand-in for the maker's e-learning view library (not served): a page delegate that runs
 * the page's set-up once its component's ready observable (LazyInitManager) has said true, on the
 * main thread. A component that registered none lets the page start at once.
 */
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;
import android.util.Log;

import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

class LazyPageDelegate extends RxPageDelegate {

    private final String mComponentKey;

    LazyPageDelegate(Object page, ICallback<Bundle> callback, String componentKey) {
        super(page, callback);
        mComponentKey = componentKey;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Observable<Boolean> ready = LazyInitManager.getReadyObservable(mComponentKey);
        if (ready == null) {
            super.onCreate(savedInstanceState);
            return;
        }
        ready.observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isReady) {
                        if (Boolean.TRUE.equals(isReady)) {
                            LazyPageDelegate.super.onCreate(savedInstanceState);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("LazyPageDelegate", "component " + mComponentKey + " failed to start", throwable);
                    }
                });
    }
}
