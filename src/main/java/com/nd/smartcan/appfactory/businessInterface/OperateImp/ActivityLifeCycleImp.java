/*
 * Fans each activity lifecycle callback out to observers kept by AppFactory. Every callback goes
 * through dispatch, which snapshots the common observer list. Only for contexts that implement
 * IContainInterface does it also snapshot the container list. It then calls the observers outside
 * the lock, with common observers called before container observers.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 Activity 生命周期转给注册的观察者; 容器观察者只收到容器 Activity(IContainInterface)的事件
 */
public class ActivityLifeCycleImp implements IActivityLifeCycle {

    private interface Call {
        void on(IActivityLifeCycle observer, Context context);
    }

    /**
     * Builds the copy under the AppFactory class lock, so observers may register or unregister
     * during a callback without disturbing iteration, and no observer runs while the lock is held.
     */
    private void dispatch(Context context, Call call) {
        List<IActivityLifeCycle> observers = new ArrayList<IActivityLifeCycle>();
        synchronized (AppFactory.class) {
            if (AppFactory.instance().getCommonActivityObserverList() != null) {
                observers.addAll(AppFactory.instance().getCommonActivityObserverList());
            }
            // A context that is not a container reaches only the common observers; a null list is
            // skipped rather than failing.
            if (context instanceof IContainInterface && AppFactory.instance().getContainerActivityObserverList() != null) {
                observers.addAll(AppFactory.instance().getContainerActivityObserverList());
            }
        }
        for (IActivityLifeCycle observer : observers) {
            call.on(observer, context);
        }
    }

    @Override
    public void onCreated(Context context) {
        dispatch(context, (observer, c) -> observer.onCreated(c));
    }

    @Override
    public void onStarted(Context context) {
        dispatch(context, (observer, c) -> observer.onStarted(c));
    }

    @Override
    public void onResumed(Context context) {
        dispatch(context, (observer, c) -> observer.onResumed(c));
    }

    @Override
    public void onPaused(Context context) {
        dispatch(context, (observer, c) -> observer.onPaused(c));
    }

    @Override
    public void onStopped(Context context) {
        dispatch(context, (observer, c) -> observer.onStopped(c));
    }

    @Override
    public void onDestroyed(Context context) {
        dispatch(context, (observer, c) -> observer.onDestroyed(c));
    }

    @Override
    public String getName() {
        return "ActivityLifeCycleImp";
    }
}
