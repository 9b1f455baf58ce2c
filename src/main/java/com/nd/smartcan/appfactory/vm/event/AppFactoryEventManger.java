/*
 * Takes events from script pages and hands them to the app factory together with the sender's
 * Android context. The data map is wrapped in a MapScriptable, and a null map becomes an empty
 * one.
 */
package com.nd.smartcan.appfactory.vm.event;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;

import java.util.Map;

/**
 * 应用工厂的事件管理, 持有初始化时的配置; 把脚本页面(React)发出的事件交给应用工厂的组件
 */
public class AppFactoryEventManger implements IEventDispatcher {

    private final AppFactoryConfig mConfig;

    public AppFactoryEventManger(AppFactoryConfig config) {
        mConfig = config;
    }

    @Override
    public void triggerEvent(IComponentContext componentContext, String event, Map data, IEventCenterManager sender) {
        // componentContext must not be null, since its context is read first.
        AppFactory.instance().triggerEvent(componentContext.getContext(), event,
                data == null ? new MapScriptable() : new MapScriptable(data));
    }
}
