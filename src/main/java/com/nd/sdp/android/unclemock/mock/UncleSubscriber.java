package com.nd.sdp.android.unclemock.mock;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/** Subscribes to an Observable and keeps the last item it emitted and whether it completed. */
public class UncleSubscriber<T> extends Subscriber<T> {
    private final CountDownLatch mDone = new CountDownLatch(1);
    private volatile T mData;
    private volatile boolean mCompleted;
    private volatile Throwable mError;

    @Override
    public void onCompleted() {
        mCompleted = true;
        mDone.countDown();
    }

    @Override
    public void onError(Throwable e) {
        mError = e;
        mDone.countDown();
    }

    @Override
    public void onNext(T t) {
        mData = t;
    }

    /** Waits at most that long for the Observable to end; true when it did. */
    boolean await(long seconds) throws InterruptedException {
        return mDone.await(seconds, TimeUnit.SECONDS);
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public T getData() {
        return mData;
    }

    public Throwable getError() {
        return mError;
    }
}
