package com.nd.hy.android.sdp.qa.service.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler the requests run on.
 */
public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
