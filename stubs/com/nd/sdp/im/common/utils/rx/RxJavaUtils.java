/* Stand-in for RxJavaUtils of the maker's SDK (not served): only the members the app calls. */
package com.nd.sdp.im.common.utils.rx;

import android.util.Log;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RxJavaUtils {
    /** Subscribes ignoring the items; an error is logged instead of thrown. */
    public static <T> Subscription safeSubscribe(Observable<T> observable) {
        return observable.subscribe(new Action1<T>() {
            @Override
            public void call(T item) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w("RxJavaUtils", "observable failed", throwable);
            }
        });
    }

    /** Work on the io scheduler, results on the main thread. */
    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
