package com.nd.sdp.ele.android.video.engine.mp.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the engine's slow work (releasing the player) off the main thread and answers on it.
 */
public class TransformerUtil {

    public static <T> Observable.Transformer<T, T> getsTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
