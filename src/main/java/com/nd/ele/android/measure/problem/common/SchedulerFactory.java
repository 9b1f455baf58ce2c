package com.nd.ele.android.measure.problem.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler the measure pages run their io work on.
 */
public class SchedulerFactory {

    private static Scheduler sIoScheduler = Schedulers.io();

    public static Scheduler getIoScheduler() {
        return sIoScheduler;
    }

    public static void setIoScheduler(Scheduler scheduler) {
        sIoScheduler = scheduler;
    }
}
