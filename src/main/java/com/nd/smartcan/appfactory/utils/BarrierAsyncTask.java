/*
 * Runs the initial task and every later task on one thread in submission order, so each later task
 * starts only after the initial one finishes.
 */
package com.nd.smartcan.appfactory.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 先在后台执行初始任务; 之后交来的任务在它完成后依次执行
 */
public class BarrierAsyncTask implements Executor {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "light-app-task");
        // A daemon thread does not keep the process alive.
        thread.setDaemon(true);
        return thread;
    });

    public BarrierAsyncTask(Runnable initialTask) {
        mExecutor.execute(initialTask);
    }

    @Override
    public void execute(Runnable command) {
        mExecutor.execute(command);
    }
}
