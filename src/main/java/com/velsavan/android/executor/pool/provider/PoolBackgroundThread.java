/*
 * Worker thread that drops itself to background priority before running its task. It keeps its
 * creation name so that ThreadManager can report later renames.
 */
package com.velsavan.android.executor.pool.provider;

import android.os.Process;

import com.nd.sdp.imapp.fix.Hack;

class PoolBackgroundThread extends Thread {

	private String mHoldName;

	public PoolBackgroundThread(Runnable runnable, String name) {
		super(runnable, name);
		mHoldName = name;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getHoldName() {
		return mHoldName;
	}

	@Override
	public void run() {
		// Set inside run because setThreadPriority applies to the calling thread, which here is
		// the new thread.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}
}
