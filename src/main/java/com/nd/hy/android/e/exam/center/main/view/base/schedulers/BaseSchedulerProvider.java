package com.nd.hy.android.e.exam.center.main.view.base.schedulers;

import rx.Scheduler;

/**
 * The schedulers the presenters run their work on.
 */
public interface BaseSchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
