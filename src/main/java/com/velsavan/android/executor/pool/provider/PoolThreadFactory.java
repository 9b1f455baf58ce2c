/*
 * ThreadFactory that names each thread "EPool - <name> - <n>", with n counting from 1 per factory
 * instance. It delegates creation to ThreadManager, so every thread it makes is registered there.
 */
package com.velsavan.android.executor.pool.provider;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class PoolThreadFactory implements ThreadFactory {

	private static final String HOOP_PREFIX = "EPool - ";
	private AtomicLong mIndex = new AtomicLong(1);

	private String mPrefix;

	public PoolThreadFactory(@NonNull String name) {
		mPrefix = name + " - ";
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String genThreadName() {
		// getAndAdd returns the old value. A factory named IO therefore yields "EPool - IO - 1",
		// then "EPool - IO - 2".
		return HOOP_PREFIX + mPrefix + mIndex.getAndAdd(1);
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return ThreadManager.createThread(genThreadName(), runnable);
	}

}
