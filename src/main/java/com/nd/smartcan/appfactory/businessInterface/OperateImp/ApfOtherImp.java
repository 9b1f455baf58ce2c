/*
 * Handles component lookup, post-login processing and start-up tasks, each resolved through
 * AppFactory's shared state: the cmp protocol's ComponentManager, the uid and the task list.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfOther;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.ArrayList;

public class ApfOtherImp implements IApfOther {

    /** 已创建的组件; 懒加载的组件在此时创建 */
    @Override
    public ComponentBase getComponent(String componentId) {
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        // A missing cmp manager is treated the same as a component not yet created.
        ComponentBase component = manager == null ? null : manager.getComponent(componentId);
        // Falls back to LazyInitUtils.initComponent and returns its result as is.
        return component != null ? component : LazyInitUtils.initComponent(componentId);
    }

    /** 登录后: 记下 uid, 通知各组件, 再执行等待登录的页面命令 */
    @Override
    public void afterLogin(long uid, ILoaderListener loaderListener) {
        // The uid is stored before components are notified, so login handlers can read it.
        AppFactory.instance().setUid(uid);
        ComponentManager manager = (ComponentManager) AppFactory.instance().getProtocol("cmp");
        if (manager != null) {
            manager.loginEvent(manager.getLoginEventParam());
        }
        // Waiting login commands run last, after the components have had the login event, and they
        // run even when no manager exists.
        ProtocolUtils.runLoginCommand();
    }

    @Override
    public void callTask(Context context) {
        ArrayList<IRunnableWithContext> tasks;
        // Copies the task list under the AppFactory class lock and runs the tasks outside it, so a
        // task that adds tasks affects only later calls.
        synchronized (AppFactory.class) {
            tasks = new ArrayList<IRunnableWithContext>(AppFactory.instance().getTask());
        }
        for (IRunnableWithContext task : tasks) {
            task.run(context);
        }
    }
}
