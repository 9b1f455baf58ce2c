/*
 * Public entry point to the shared pools. io(), computation() and ui() return ExecutorPools
 * executors directly, and the *Work() methods wrap them in ShareExecuteProxy so AsyncTasks and
 * Runnables reach the same executor. init() runs its body at most once per process. It registers
 * the Rx scheduler hook only when the hoop flag is on and RxJava is present. Call setEnabled
 * before init if the flag should decide registration.
 */
package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.util.ExecutorPools;
import com.velsavan.android.executor.pool.util.SupportUtils;

import java.util.concurrent.Executor;

public class ShareExecutors {

    public ShareExecutors() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class ShareExecuteProxy implements ExecuteProxy {
        /**
         * Target for both execute overloads. It is not checked. With a null executor, Runnable
         * work fails, while AsyncTask work falls back to the io pool on HONEYCOMB or later.
         */
        Executor mExecutor;

        public ShareExecuteProxy(Executor executor) {
            mExecutor = executor;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public <Params, Progress, Result> void execute(@NonNull AsyncTask<Params, Progress, Result> task, Params[] params) {
            AsyncTaskCompat.executeParallel(mExecutor, task, params);
        }

        @Override
        public void execute(Runnable work) {
            mExecutor.execute(work);
        }
    }

    /**
     * Read and written only inside the synchronized init, so concurrent callers register the hook
     * once.
     */
    private static boolean hasInit = false;

    public static synchronized void init() {
        if (!hasInit) {
            hasInit = true;
            if (SupportUtils.isHoopEnabled() && SupportUtils.hasUseRxJava()) {
                RxJavaHoop.registerHook();
            }
        }
    }

    /**
     * io 线程池的执行代理
     */
    public static ExecuteProxy ioWork() {
        // Each call builds a new proxy that holds nothing but the executor.
        return new ShareExecuteProxy(io());
    }

    public static Executor io() {
        return ExecutorPools.io();
    }

    public static ExecuteProxy computationWork() {
        return new ShareExecuteProxy(computation());
    }

    public static Executor computation() {
        return ExecutorPools.computation();
    }

    public static ExecuteProxy uiWork() {
        return new ShareExecuteProxy(ui());
    }

    public static Executor ui() {
        return ExecutorPools.ui();
    }

    /**
     * Only changes the flag and never registers or removes the hook. SchedulerCompat reads the
     * flag on every call, so Rx scheduler choice follows it immediately.
     */
    public static void setEnabled(boolean enabled) {
        SupportUtils.setHoopEnabled(enabled);
    }

}
