/*
 * Fetches a component instance by id, handles post-login processing for a user id, and runs the
 * registered start-up tasks with a Context.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 组件实例、登录后处理与启动任务
 */
public interface IApfOther {

    ComponentBase getComponent(String componentId);

    void afterLogin(long uid, ILoaderListener loaderListener);

    void callTask(Context context);
}
