/* Stand-in for CommandHandler of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.frame.command;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** Runs commands on the io scheduler and hands their results to the callback on the main thread. */
public class CommandHandler {
    public static <T> void postCommand(final Command<T> command, final CommandCallback<T> callback) {
        Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(command.execute());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            @Override
            public void call(T result) {
                callback.onSuccess(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.onFail(throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
            }
        });
    }
}
