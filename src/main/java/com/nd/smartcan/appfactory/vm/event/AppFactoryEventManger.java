package com.nd.smartcan.appfactory.vm.event;

import com.nd.smartcan.appfactory.AppFactoryConfig;

/**
 * 应用工厂的事件管理, 持有初始化时的配置
 */
public class AppFactoryEventManger {

    private final AppFactoryConfig mConfig;

    public AppFactoryEventManger(AppFactoryConfig config) {
        mConfig = config;
    }
}
