/*
 * A single shared provider: getInstance returns the one instance. computation uses RxJava's
 * computation pool and ui the Android main thread. io asks SchedulerFactory on every call, so a
 * scheduler set there later is used by the next io call.
 */
package com.nd.ele.android.measure.problem.base.schedulers;

import android.support.annotation.NonNull;

import com.nd.ele.android.measure.problem.common.SchedulerFactory;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's schedulers: io work on SchedulerFactory's io scheduler, results on the main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return SchedulerFactory.getIoScheduler();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
