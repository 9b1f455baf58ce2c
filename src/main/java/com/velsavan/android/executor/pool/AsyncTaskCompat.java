/*
 * Routes AsyncTask execution through a shared executor instead of each caller picking one. Both
 * overloads end in the three-argument method. On HONEYCOMB or later, the task runs on the given
 * executor, or on the io pool from ExecutorPools when none is given. Older platforms fall back to
 * the task's own execute.
 */
package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.util.ExecutorPools;

import java.util.concurrent.Executor;

/**
 * 为了规范化接口调用方式，使用AsyncTaskCompat而不是直接调AsyncTask接口，把AsyncTask接管到executorService
 * 
 */

public final class AsyncTaskCompat {
	private AsyncTaskCompat() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * AsyncTask代理
	 * @param task		被代理的AsyncTask
	 */
	public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
			@NonNull AsyncTask<Params, Progress, Result> task,
			Params... params) {
		return executeParallel(null, task, params);
	}
	
	/**
	 * AsyncTask代理
	 * @param executorService	自定义执行器，为 null 时使用 io 线程池
	 * @param params   			Params
	 * @param task				被代理的AsyncTask
	 */
	public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
			Executor executorService,
			@NonNull AsyncTask<Params, Progress, Result> task,
			Params... params) {
		// executeOnExecutor exists only from API 11 (HONEYCOMB).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executorService == null ? ExecutorPools.io() : executorService, params);
		} else {
			// On older devices executorService is ignored entirely.
			task.execute(params);
		}
		// The same task is returned so callers can keep it, for example to cancel it. AsyncTask
		// allows a single execute, so passing a task twice throws in the framework.
		return task;
	}
}
