/*
 * Schedulers hook that takes RxJava's computation, io and new-thread schedulers from
 * SchedulerCompat. New-thread work is sent to the io scheduler rather than getting a thread of its
 * own.
 */
package com.velsavan.android.executor.pool.rx;

import com.nd.sdp.imapp.fix.Hack;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

/**
 * Rx Scheduler Hook
 *
 * 
 */
public class RxSchedulerHook extends RxJavaSchedulersHook {
    public RxSchedulerHook() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Scheduler getComputationScheduler() {
        return SchedulerCompat.computation();
    }

    @Override
    public Scheduler getIOScheduler() {
        return SchedulerCompat.io();
    }

    @Override
    public Scheduler getNewThreadScheduler() {
        return SchedulerCompat.io();
    }
}
