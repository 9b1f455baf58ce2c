/*
 * Maintains the AppFactory activity lifecycle observer lists: a common list and a container list,
 * chosen by a flag. Registration needs an observer with a non-blank name and adds it to the chosen
 * list. Unregistration removes the observer from both lists. All list changes here are made while
 * holding the AppFactory.class lock.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSysNativeComponent;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

public class ApfSysNativeComponentImp implements IApfSysNativeComponent {
	private static final String TAG = "IApfSysNativeComponentImp";

	public ApfSysNativeComponentImp() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean registerLifeCycleObserver(IActivityLifeCycle observer) {
		boolean isSuccess = false;
		AppFactory.instance().checkConfiguration();
		if (observer != null) {
			// A name made only of whitespace fails the trim check and throws like a null name,
			// while a null observer simply returns false.
			if (observer.getName() != null && observer.getName().trim().length() != 0) {
				synchronized (AppFactory.class) {
					ArrayList<IActivityLifeCycle> obserberList = AppFactory.instance().getCommonActivityObserverList();
					if (obserberList != null) {
						// ArrayList allows duplicates, so registering the same observer twice adds
						// it twice.
						obserberList.add(observer);
						Logger.w(TAG,"registerLifeCycleObserver---------" + observer.getName());
						isSuccess = true;
					}
				}
			} else {
				throw new IllegalStateException("registerLifeCycleObserver 注册的观察者中getName不能为空");
			}
		}
		
		return isSuccess;
	}
	
	@Override
	public boolean registerLifeCycleObserver(IActivityLifeCycle observer, boolean inAppFactoryContainer) {
		boolean isSuccess = false;
		AppFactory.instance().checkConfiguration();
		if (observer != null) {
			if (observer.getName() != null && observer.getName().trim().length() != 0) {
				synchronized (AppFactory.class) {
					// Without the flag, as with the one-argument overload, the observer goes to
					// the common list.
					if (inAppFactoryContainer) {
						ArrayList<IActivityLifeCycle> obserberList = AppFactory.instance().getContainerActivityObserverList();
						if (obserberList != null) {
							obserberList.add(observer);
							Logger.w(TAG,"registerLifeCycleObserver---------" + observer.getName() + "---" + inAppFactoryContainer);
							isSuccess = true;
						}
					} else {
						ArrayList<IActivityLifeCycle> obserberList = AppFactory.instance().getCommonActivityObserverList();
						if (obserberList != null) {
							obserberList.add(observer);
							Logger.w(TAG,"registerLifeCycleObserver---------" + observer.getName() + "---" + inAppFactoryContainer);
							isSuccess = true;
						}
					}
				}
			} else {
				throw new IllegalStateException("registerLifeCycleObserver 注册的观察者中getName不能为空");
			}
		}
		
		return isSuccess;
	}
	

	@Override
	public boolean unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
		boolean isSuccess = false;
		if (observer != null) {
			// Removing from both lists means the caller need not know which list the observer was
			// registered in.
			synchronized (AppFactory.class) {
				ArrayList<IActivityLifeCycle> obserberList = AppFactory.instance().getContainerActivityObserverList();
				if (obserberList != null) {
					obserberList.remove(observer);
					Logger.w(TAG,"unRegisterLifeCycleObserver---------" + observer.getName());
					// Success only means the list existed. The result of remove is ignored, so
					// true comes back even for an observer that was never registered, and only one
					// occurrence is removed from each list.
					isSuccess = true;
				}
				
				obserberList = AppFactory.instance().getCommonActivityObserverList();
				if (obserberList != null) {
					obserberList.remove(observer);
					Logger.w(TAG,"unRegisterLifeCycleObserver---------" + observer.getName());
					isSuccess = true;
				}
			}
		}
		
		return isSuccess;
	}
	
}
