/*
 * Stand-in for the maker's e-learning view library (not served): keeps, per component key,
 * the observable that sets the component up, so that its pages wait for it before they start.
 */
package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LazyInitManager {

    private static final Map<String, Observable<Boolean>> sReady = new HashMap<>();

    public static synchronized void putReadyObservable(String key, Observable<Boolean> ready) {
        sReady.put(key, ready.cache());
    }

    /** The set-up of the component under key, or null when the component registered none. */
    public static synchronized Observable<Boolean> getReadyObservable(String key) {
        return sReady.get(key);
    }
}
