/*
 * Provides three shared executors that are built once when the class loads: a fixed pool for
 * CPU-bound work, an executor that runs tasks on RxJava's I/O scheduler, and one for the main
 * thread. Each accessor returns the same instance on every call.
 */
package com.velsavan.android.executor.pool.util;

import android.support.annotation.NonNull;

import com.velsavan.android.executor.pool.provider.MainThreadExecutor;
import com.velsavan.android.executor.pool.provider.PoolThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorPools {

    /**
     * Twice the processor count plus one, capped at 8. For example, 2 cores give 5 threads, while
     * 4 cores give 9, which the cap cuts to 8.
     */
    private static final int CORE_NUM = Math.min(8, (Runtime.getRuntime()
            .availableProcessors() << 1) + 1);
    private static final Executor EXECUTOR_COMPUTATION = Executors.newFixedThreadPool(CORE_NUM,
            createFactory("COMPUTATION"));
    private static final Executor EXECUTOR_IO = new SchedulerExecutor();
    private static final Executor EXECUTOR_MAIN_THREAD = new MainThreadExecutor();

    public ExecutorPools() {}

    public static Executor computation() {
        return EXECUTOR_COMPUTATION;
    }

    static ThreadFactory createFactory(@NonNull final String name) {
        return new PoolThreadFactory(name);
    }

    public static Executor io() {
        return EXECUTOR_IO;
    }

    public static Executor ui() {
        return EXECUTOR_MAIN_THREAD;
    }
}
