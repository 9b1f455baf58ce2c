/*
 * Creates pool threads and keeps a registry of them for reporting. createThread stores each
 * PoolBackgroundThread through a WeakReference in a ThreadHolder, so the registry does not keep
 * threads alive. getThreadInfoArray copies the holders whose thread is still reachable and not
 * TERMINATED into ThreadInfo snapshots. Holders are never removed: dead entries stay in the list
 * and are skipped on every read.
 */
package com.velsavan.android.executor.pool.provider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ThreadManager {

	/**
	 * Every access locks this list, since threads can be created from many threads at once.
	 */
	private final static List<ThreadHolder> sThreadInfoArray = new ArrayList<>();

	public ThreadManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static Thread createThread(String name, Runnable runnable) {
		PoolBackgroundThread thread = new PoolBackgroundThread(runnable, name);
		synchronized (sThreadInfoArray) {
			sThreadInfoArray.add(new ThreadHolder(thread));
		}
		return thread;
	}

	@NonNull
	public static List<ThreadInfo> getThreadInfoArray() {
		List<ThreadInfo> list = new ArrayList<>();
		synchronized (sThreadInfoArray) {
			for (ThreadHolder holder : sThreadInfoArray) {
				// A thread can still end between this check and generateInfo, so a reported state
				// may already be TERMINATED.
				if (holder.hasTarget()) {
					list.add(holder.generateInfo());
				}
			}
		}
		return list;
	}

	public static class ThreadInfo {
		private String mName;
		private long mId;
		private String mStatue;

		public ThreadInfo(String name, long id, String statue) {
			mName = name;
			mId = id;
			mStatue = statue;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public long getId() {
			return mId;
		}

		public String getName() {
			return mName;
		}

		public String getStatue() {
			return mStatue;
		}
	}

	public static class ThreadHolder {
		@NonNull
		WeakReference<PoolBackgroundThread> mTarget;

		public ThreadHolder(PoolBackgroundThread thread) {
			mTarget = new WeakReference<>(thread);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		private boolean hasTarget() {
			return mTarget.get() != null && mTarget.get().getState() != Thread.State.TERMINATED;
		}

		@Nullable
		public ThreadInfo generateInfo() {
			Thread thread = mTarget.get();
			return thread == null ? null : new ThreadInfo(getName(), thread.getId(), thread.getState().toString());
		}

		public String getName() {
			PoolBackgroundThread thread = mTarget.get();
			if (null == thread) {
				return null;
			}
			// A thread renamed after creation reports as, for example, "worker(EPool - IO - 3)".
			// An unchanged name appears once.
			return thread.getName().equals(thread.getHoldName()) ? thread.getName() : thread.getName() + "(" + thread.getHoldName() + ")";
		}
	}

}
