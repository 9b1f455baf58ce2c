/*
 * Stand-in for the maker's e-learning view library (not served): keeps, per component key,
 * the observable that sets the component up, so that its pages wait for it before they start.
 * Once a page has heard it say true, later pages get true at once; until then each page subscribes
 * to it anew (the components' ready() runs its guarded init per subscription).
 */
package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

public class LazyInitManager {

    private static final Map<String, Observable<Boolean>> sReady = new HashMap<>();
    private static final Set<String> sSaidReady = new HashSet<>();

    public static synchronized void putReadyObservable(String key, Observable<Boolean> ready) {
        sReady.put(key, ready);
    }

    /** The set-up of the component under key, or null when the component registered none. */
    public static synchronized Observable<Boolean> getReadyObservable(final String key) {
        Observable<Boolean> ready = sReady.get(key);
        if (ready == null || sSaidReady.contains(key)) {
            return ready == null ? null : Observable.just(true);
        }
        return ready.doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean isReady) {
                if (Boolean.TRUE.equals(isReady)) {
                    synchronized (LazyInitManager.class) {
                        sSaidReady.add(key);
                    }
                }
            }
        });
    }
}
