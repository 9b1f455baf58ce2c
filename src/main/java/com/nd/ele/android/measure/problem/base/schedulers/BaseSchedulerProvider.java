package com.nd.ele.android.measure.problem.base.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * The schedulers a presenter runs its work on, so that tests may hand in others.
 */
public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
