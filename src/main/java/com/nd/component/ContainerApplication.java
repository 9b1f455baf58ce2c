package com.nd.component;

import android.app.Application;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.velsavan.android.executor.pool.ShareExecutors;

/**
 * 应用入口: 把生成配置中的组件交给应用工厂, 初始化它(创建并启动组件), 并登记 Activity 生命周期.
 */
public class ContainerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context that the SDKs' AppContextUtils hands out, set before any component starts.
        AppContextUtils.setContext(this);
        // The frame's local database (the components' ORM caches), as the frame's start opens it.
        OrmHandler.initialize(this);
        // Once per process, before any background work: the shared pools take over Rx's schedulers,
        // and the skin that pages are drawn with is loaded.
        ShareExecutors.init();
        Skin.init(this, new SkinConfig());
        AppFactory factory = AppFactory.instance();
        factory.setComponentEntryInterface("ContainerApplication", ConfigUtils::readComponentEntries);
        factory.init(new AppFactoryConfig.Builder(this).build());
        registerActivityLifecycleCallbacks(factory.getActivityLifecycleCallbacks());
    }
}
