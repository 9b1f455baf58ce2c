/*
 * Adapts RxJava's I/O scheduler to the Executor interface by running each command on its own
 * worker.
 */
package com.velsavan.android.executor.pool.util;

import android.util.Log;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.functions.Action0;

public class SchedulerExecutor implements Executor {

    private static final String TAG = "ExecutorPool";

    @Override
    public void execute(Runnable command) {
        // A fresh worker is taken for every command, so commands are not queued behind one another
        // on a shared worker.
        Scheduler.Worker worker = SchedulerCompat.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // Exceptions are logged rather than rethrown. Throwables that are not Exceptions
                // still propagate, but the finally block runs either way.
                try {
                    command.run();
                } catch (Exception e) {
                    Log.e(TAG, "Throws a exception in the background thread", e);
                } finally {
                    // Unsubscribing releases the worker after the single command it was created
                    // for.
                    worker.unsubscribe();
                }
            }
        });
    }
}
