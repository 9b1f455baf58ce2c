/*
 * Static access to RxJava's shared io scheduler and Android's main-thread scheduler; each call
 * returns the library's scheduler rather than a new pool.
 */
package com.nd.ele.collection.view.base;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public static Scheduler getUiScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
