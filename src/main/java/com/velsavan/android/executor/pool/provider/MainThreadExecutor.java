/*
 * Posts each command to a Handler on the main looper, so it runs later on the main thread, even
 * when called from there.
 */
package com.velsavan.android.executor.pool.provider;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread.
 */
public class MainThreadExecutor implements Executor {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
