package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

/**
 * Runs AsyncTasks and Runnables on one executor.
 */
public interface ExecuteProxy {

    <Params, Progress, Result> void execute(@NonNull AsyncTask<Params, Progress, Result> task, Params[] params);

    void execute(Runnable work);
}
