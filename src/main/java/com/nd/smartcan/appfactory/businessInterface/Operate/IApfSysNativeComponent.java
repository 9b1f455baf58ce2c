/*
 * Registers and unregisters activity lifecycle observers, with a flag tying an observer to app
 * factory containers; each call reports success as a boolean.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;

/**
 * Activity 生命周期观察者
 */
public interface IApfSysNativeComponent {

    boolean registerLifeCycleObserver(IActivityLifeCycle observer);

    boolean registerLifeCycleObserver(IActivityLifeCycle observer, boolean inAppFactoryContainer);

    boolean unRegisterLifeCycleObserver(IActivityLifeCycle observer);
}
