/*
 * Stand-in for the maker's e-learning library class com.nd.hy.android.commons.util.SafeAsyncTask:
 * not served by any registry. Runs call() on a background thread.
 */
package com.nd.hy.android.commons.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    call();
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        });
    }
}
