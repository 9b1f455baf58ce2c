package com.nd.ele.collection.view.base.schedulers;

import android.support.annotation.NonNull;

import rx.Scheduler;

/**
 * The schedulers the presenters run their work on.
 */
public interface BaseSchedulerProvider {

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();
}
