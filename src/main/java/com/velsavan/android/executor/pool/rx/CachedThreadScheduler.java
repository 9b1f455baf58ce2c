/*
 * Wraps RxJava's io scheduler built with the given ThreadFactory and hands out its workers, so
 * work runs on threads made by that factory.
 */
package com.velsavan.android.executor.pool.rx;

import java.util.concurrent.ThreadFactory;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

/**
 * Io scheduler whose cached threads come from the given factory.
 */
public class CachedThreadScheduler extends Scheduler {

    private final Scheduler mScheduler;

    public CachedThreadScheduler(ThreadFactory threadFactory) {
        mScheduler = RxJavaSchedulersHook.createIoScheduler(threadFactory);
    }

    @Override
    public Worker createWorker() {
        return mScheduler.createWorker();
    }
}
