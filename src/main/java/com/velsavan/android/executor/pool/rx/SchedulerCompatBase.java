package com.velsavan.android.executor.pool.rx;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

/**
 * RxJava's own schedulers, used while the hook is disabled. They are created here rather than
 * taken from Schedulers, which would ask the registered hook again.
 */
class SchedulerCompatBase {
    static final Scheduler _SCHEDULER_COMPUTATION = RxJavaSchedulersHook.createComputationScheduler();
    static final Scheduler _SCHEDULER_IO = RxJavaSchedulersHook.createIoScheduler();
}
