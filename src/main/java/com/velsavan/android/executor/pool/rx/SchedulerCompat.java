/*
 * Supplies Rx schedulers backed by this library's pools. io uses a CachedThreadScheduler fed by
 * PoolThreadFactory, and computation and ui wrap ExecutorPools executors. The hoop flag is read on
 * every call, so toggling it switches io and computation between these schedulers and the
 * SchedulerCompatBase ones at once.
 */
package com.velsavan.android.executor.pool.rx;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.provider.PoolThreadFactory;
import com.velsavan.android.executor.pool.util.ExecutorPools;
import com.velsavan.android.executor.pool.util.SupportUtils;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerCompat {
    /**
     * All three are built when the class loads, so the pools exist from the first access even
     * while the hoop is off.
     */
    private static Scheduler SCHEDULER_IO = new CachedThreadScheduler(new PoolThreadFactory("IO"));
    private static Scheduler SCHEDULER_COMPUTATION = Schedulers.from(ExecutorPools.computation());
    private static Scheduler SCHEDULER_MAIN = Schedulers.from(ExecutorPools.ui());

    public SchedulerCompat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Scheduler computation() {
        return SupportUtils.isHoopEnabled() ? SCHEDULER_COMPUTATION : SchedulerCompatBase._SCHEDULER_COMPUTATION;
    }

    public static Scheduler io() {
        return SupportUtils.isHoopEnabled() ? SCHEDULER_IO : SchedulerCompatBase._SCHEDULER_IO;
    }

    /**
     * ui ignores the hoop flag and always returns the pool-backed scheduler.
     */
    public static Scheduler ui() {
        return SCHEDULER_MAIN;
    }


}
