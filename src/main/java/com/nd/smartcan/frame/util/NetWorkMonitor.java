/*
 * Holds a shared network type value and a list of listeners that are told of connect and
 * disconnect events. Code that detects network changes calls setCurrentType and networkConnected
 * or networkDisconnected. Registered listeners receive the resulting boolean in onNetWorkChange.
 * The add, remove and notify methods share the instance lock.
 */
package com.nd.smartcan.frame.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络监听器
 * 
 * 
 */

public final class NetWorkMonitor {
	private static NetWorkMonitor mMonitor;
	/**
	 * Starts at -100000 and changes only through setCurrentType; nothing in this class derives it.
	 */
	private int mNetType;
	/**
	 * ArrayList permits duplicates, so a listener added twice is called twice per event, and one
	 * unregister call removes only one copy.
	 */
	private List<INetWorkStatusChangeListener> mNetWorkListener;

	/**
	 * 网络状态变化通知接口
	 * 
	 * 
	 */
	public interface INetWorkStatusChangeListener {
		/**
		 * 网络状态变化通知函数
		 * 
		 * @param bConnected
		 *            网络连接状态
		 */
		public void onNetWorkChange(boolean bConnected);
	}

	/**
	 * The constructor is public, so instances made directly keep their own listeners and type,
	 * separate from the one returned by instance().
	 */
	public NetWorkMonitor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}

		mNetType = -100000;
		mNetWorkListener = new ArrayList<INetWorkStatusChangeListener>();
	}

	/**
	 * 获得实例对象
	 * 
	 * @return NetWorkMonitor
	 */
	public static NetWorkMonitor instance() {
		synchronized (NetWorkMonitor.class) {
			if (mMonitor == null) {
				mMonitor = new NetWorkMonitor();
			}
		}

		return mMonitor;
	}

	/**
	 * 获得网络状态
	 * 
	 * @return 网络状态
	 */
	public int getCurrentType() {
		return mNetType;
	}

	/**
	 * 通知网络已连接
	 */
	public synchronized void networkConnected() {
		// Listeners run on the caller's thread while this lock is held; a listener that registers
		// or unregisters during the callback changes the list mid-iteration and raises
		// ConcurrentModificationException.
		for (INetWorkStatusChangeListener inwscl : mNetWorkListener) {
			inwscl.onNetWorkChange(true);

		}
	}

	/**
	 * 通知网络已断开
	 */
	public synchronized void networkDisconnected() {
		for (INetWorkStatusChangeListener inwscl : mNetWorkListener) {
			inwscl.onNetWorkChange(false);
		}
	}

	/**
	 * 注册网络状态变化通知
	 * 
	 * @param netWorkStatusChangeListener
	 *            网络状态变化通知接口
	 */
	public synchronized void registerNetWorkStatusChangeInform(
			INetWorkStatusChangeListener netWorkStatusChangeListener) {
		mNetWorkListener.add(netWorkStatusChangeListener);
	}

	/**
	 * 设置网络状态
	 * 
	 * @param iNetType
	 *            网络状态
	 */
	public void setCurrentType(int iNetType) {
		mNetType = iNetType;
	}
	
	/**
	 * 注销网络状态变化通知
	 * 
	 * @param netWorkStatusChangeListener
	 *            网络状态变化通知接口
	 */
	public synchronized void unRegisterNetWorkStatusChangeInform(
			INetWorkStatusChangeListener netWorkStatusChangeListener) {
		mNetWorkListener.remove(netWorkStatusChangeListener);
	}

}
