package com.nd.component;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

/**
 * 应用入口: 把生成配置中的组件交给应用工厂, 初始化它(创建并启动组件), 并登记 Activity 生命周期.
 */
public class ContainerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppFactory factory = AppFactory.instance();
        factory.setComponentEntryInterface("ContainerApplication", ConfigUtils::readComponentEntries);
        factory.init(new AppFactoryConfig.Builder(this).build());
        registerActivityLifecycleCallbacks(factory.getActivityLifecycleCallbacks());
    }
}
