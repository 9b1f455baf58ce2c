package com.nd.hy.android.elearning.mystudy.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler the my-study requests and database reads run on.
 */
public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
